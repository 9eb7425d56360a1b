/*
 * Lists visitor requests under two tabs: pending entries in VisitorRequestPendingFragment, and the
 * other tab in VisitorRequestRejectedFragment, each placed as a child inside R.id.frame_layout.
 * onViewCreated asks the model for the list. updateView(int) then either shows the empty-state
 * layout or calls initData, which picks the tab from appController.isPendingClick() and hands the
 * whole list to the chosen child. Tapping a tab writes the choice back through setPendingClick, so
 * this shared flag decides which tab initData opens on the next response. The refresh button
 * repeats the list request.
 */
package com.ralvevan.securemygate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;
import com.ralvevan.securemygate.model.AddVisitorModel;

public class VisitorRequestListFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvBackArrow, tvDebitCard, tvCreditCard;
    private RelativeLayout debitCardLayout, creditCardLayout;
    private LinearLayout debitCardStrip, creditCardStrip, llNoVisitors;
    /**
     * Created in onCreate with this fragment registered as its view. The same instance serves the
     * first load and every refresh, and its stored response is what both tabs pass to their
     * children.
     */
    private AddVisitorModel addVisitorModel;
    private ImageView ivReferesh;

    public VisitorRequestListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addVisitorModel = new AddVisitorModel();
        addVisitorModel.registerView(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_visitor_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appController.showHideToolBar(View.VISIBLE);
        appController.setToolBarTitle("Requests");
        // Starts loading the request list through the model; the result is read in
        // updateView(int).
        addVisitorModel.getVisitorAddedbyGuardList();
        init(view);
    }

    public void init(View view) {
        llNoVisitors = (LinearLayout) view.findViewById(R.id.llNoVisitors);
        ivReferesh = (ImageView) view.findViewById(R.id.ivReferesh);
        ivReferesh.setOnClickListener(this);
        tvBackArrow = (TextView) view.findViewById(R.id.tvBackArrow);
        tvBackArrow.setText("Requests");
        tvBackArrow.setOnClickListener(this);
        debitCardLayout = (RelativeLayout) view.findViewById(R.id.debitCardLayout);
        creditCardLayout = (RelativeLayout) view.findViewById(R.id.creditCardLayout);
        debitCardStrip = (LinearLayout) view.findViewById(R.id.debitCardStrip);
        creditCardStrip = (LinearLayout) view.findViewById(R.id.creditCardStrip);
        tvDebitCard = (TextView) view.findViewById(R.id.tvDebitCard);
        tvCreditCard = (TextView) view.findViewById(R.id.tvCreditCard);
        debitCardLayout.setOnClickListener(this);
        creditCardLayout.setOnClickListener(this);
    }


    /**
     * Both children get the full, unfiltered list and filter it themselves; the pending child
     * keeps entries whose action is PENDING. When isPendingClick() is false, the creditCard strip
     * and blue text mark the rejected tab; otherwise the debitCard views mark the pending tab.
     */
    private void initData() {
        BaseFragment mainBaseFragment;
        if (appController.isPendingClick() == false) {
            debitCardStrip.setVisibility(View.GONE);
            creditCardStrip.setVisibility(View.VISIBLE);
            tvDebitCard.setTextColor(getResources().getColor(R.color.colorWhite));
            tvCreditCard.setTextColor(getResources().getColor(R.color.colorBlueSociety));
            VisitorRequestRejectedFragment visitorRequestRejectedFragment = new VisitorRequestRejectedFragment();
            visitorRequestRejectedFragment.setVisitorRequestRespListPojos(addVisitorModel.getVisitorRequestRespPojo().getData());
            mainBaseFragment = visitorRequestRejectedFragment;
        } else {
            debitCardStrip.setVisibility(View.VISIBLE);
            creditCardStrip.setVisibility(View.GONE);
            tvDebitCard.setTextColor(getResources().getColor(R.color.colorBlueSociety));
            tvCreditCard.setTextColor(getResources().getColor(R.color.colorWhite));
            VisitorRequestPendingFragment visitorRequestPendingFragment = new VisitorRequestPendingFragment();
            visitorRequestPendingFragment.setVisitorRequestRespListPojos(addVisitorModel.getVisitorRequestRespPojo().getData());
            mainBaseFragment = visitorRequestPendingFragment;
        }
        replaceFragment(mainBaseFragment);
    }

    /**
     * Each call swaps the child in R.id.frame_layout under the tag "fragment".
     * commitAllowingStateLoss lets the swap go through even after state has been saved, but the
     * swap can then be lost if the screen is restored.
     */
    private void replaceFragment(BaseFragment mainBaseFragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, mainBaseFragment, "fragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void updateView() {
        super.updateView();
    }

    @Override
    public void updateView(int requestID) {
        super.updateView(requestID);
        if (addVisitorModel.getVisitorRequestRespPojo().getData() != null && addVisitorModel.getVisitorRequestRespPojo().getData().size() > 0) {
            initData();
            llNoVisitors.setVisibility(View.GONE);
        } else {
            llNoVisitors.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        // Back closes the hosting activity and reports the key as handled.
        getActivity().finish();
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The two tab layouts repeat initData's highlighting and also store the choice in
        // appController, so a later refresh opens on the tab last tapped. A child is swapped in
        // only when the model already holds a non-empty list; exceptions are printed rather than
        // thrown.
        switch (v.getId()) {
            case R.id.debitCardLayout:
                debitCardStrip.setVisibility(View.VISIBLE);
                creditCardStrip.setVisibility(View.GONE);
                tvDebitCard.setTextColor(getResources().getColor(R.color.colorBlueSociety));
                tvCreditCard.setTextColor(getResources().getColor(R.color.colorWhite));
                appController.setPendingClick(true);
                try {
                    if (addVisitorModel.getVisitorRequestRespPojo() != null) {
                        if (addVisitorModel.getVisitorRequestRespPojo().getData() != null && addVisitorModel.getVisitorRequestRespPojo().getData().size() > 0) {
                            VisitorRequestPendingFragment visitorRequestPendingFragment = new VisitorRequestPendingFragment();
                            visitorRequestPendingFragment.setVisitorRequestRespListPojos(addVisitorModel.getVisitorRequestRespPojo().getData());
                            replaceFragment(visitorRequestPendingFragment);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.creditCardLayout:
                debitCardStrip.setVisibility(View.GONE);
                creditCardStrip.setVisibility(View.VISIBLE);
                tvDebitCard.setTextColor(getResources().getColor(R.color.colorWhite));
                tvCreditCard.setTextColor(getResources().getColor(R.color.colorBlueSociety));
                appController.setPendingClick(false);
                try {
                    if (addVisitorModel.getVisitorRequestRespPojo() != null) {
                        if (addVisitorModel.getVisitorRequestRespPojo().getData() != null && addVisitorModel.getVisitorRequestRespPojo().getData().size() > 0) {
                            VisitorRequestRejectedFragment visitorRequestRejectedFragment = new VisitorRequestRejectedFragment();
                            visitorRequestRejectedFragment.setVisitorRequestRespListPojos(addVisitorModel.getVisitorRequestRespPojo().getData());
                            replaceFragment(visitorRequestRejectedFragment);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // The back arrow and refresh button fall into the default branch because they have
                // no case of their own. Refresh re-requests the list, and updateView(int) rebuilds
                // the current tab from the new data.
                if (R.id.tvBackArrow == v.getId()) {
                    getActivity().finish();
                } else if (R.id.ivReferesh == v.getId()) {
                    addVisitorModel.getVisitorAddedbyGuardList();
                }
                break;
        }
    }

}
