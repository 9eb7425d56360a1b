/*
 * Supplies the pages of a visitor-request ViewPager, with position 0 for the pending list and 1
 * for the rejected list. Each page is a new fragment built in getItem and handed the same request
 * list. The page count is the number of titles added through addFragment, so the titles must be
 * added before the pager is shown. restoreState is emptied, so saved fragment state is never
 * restored and pages are rebuilt through getItem.
 */
package com.ralvevan.securemygate.adapters;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvevan.securemygate.ResponsePojo.VisitorRequestRespListPojo;
import com.ralvevan.securemygate.fragment.VisitorRequestPendingFragment;
import com.ralvevan.securemygate.fragment.VisitorRequestRejectedFragment;

import java.util.ArrayList;
import java.util.List;

public class AdapterRequestVisitorPager extends FragmentStatePagerAdapter {
    private static final int PENDING_LIST = 0;
    private static final int REJECTED_LIST = 1;
    /**
     * No case in getItem handles this value.
     */
    private static final int TRANSACTION_TOLL_LIST = 2;

    private List<VisitorRequestRespListPojo> data;
    private  VisitorRequestPendingFragment visitorRequestPendingFragment;
    private VisitorRequestRejectedFragment visitorRequestRejectedFragment;

    private List<String> mFragmentTitleList = new ArrayList<>();

    public AdapterRequestVisitorPager(FragmentManager fAllTransactionFragmentManager, List<VisitorRequestRespListPojo> list) {
        super(fAllTransactionFragmentManager);
        data = list;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        switch (i) {
            case PENDING_LIST:

                visitorRequestPendingFragment = new VisitorRequestPendingFragment();
                // Both fragments get the same list object and no copy, so a change made through
                // one is seen by the other.
                visitorRequestPendingFragment.setVisitorRequestRespListPojos(data);
                fragment = visitorRequestPendingFragment;
                break;
            case REJECTED_LIST:
                visitorRequestRejectedFragment = new VisitorRequestRejectedFragment();
                visitorRequestRejectedFragment.setVisitorRequestRespListPojos(data);
                fragment = visitorRequestRejectedFragment;
                break;

        }

        return fragment;
    }


    @Override
    public int getCount() {
        // The count comes from the titles, not from the fragments. With no addFragment call the
        // pager has no pages.
        return mFragmentTitleList.size();
    }

    public void addFragment(String title) {
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position past the titles that were added.
        return mFragmentTitleList.get(position);
    }
}
