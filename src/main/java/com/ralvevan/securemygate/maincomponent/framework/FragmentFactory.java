/*
 * Maps the integer screen ids below to fragment instances through a lazily created singleton. Only
 * the splash screen is cached. getFragmentView reuses one SplashFragment until destroyView or
 * destroyAllView releases it. Every other id builds a new fragment on each call and only keeps the
 * latest one in a field. Ids 3 and 5 both produce VisitorDetailsFragment, held in separate fields.
 */
package com.ralvevan.securemygate.maincomponent.framework;

import com.ralvevan.securemygate.fragment.AddVisitorFragment;
import com.ralvevan.securemygate.fragment.ScanQrParkingInFragment;
import com.ralvevan.securemygate.fragment.SearchContactFragment;
import com.ralvevan.securemygate.fragment.SplashFragment;
import com.ralvevan.securemygate.fragment.VisitorDetailsFragment;
import com.ralvevan.securemygate.fragment.VisitorRequestListFragment;

public class FragmentFactory {

    public static final int SPALSH_FRAGMENT = 0;
    public static final int SCAN_QR_PARKING_IN_FRAGMENT = 1;
    public static final int ADD_VISITOR_FRAGMENT = 2;
    public static final int VISITOR_DETAILS_FRAGMENT = 3;
    public static final int REQUEST_VISITOR_FRAGMENT = 4;
    public static final int VISITOR_DETAILS_QR_FRAGMENT = 5;
    public static final int SEARCH_CONTACT_FRAGMENT = 6;

    private static FragmentFactory instance = null;

    private SplashFragment splashFragment = null;
    private ScanQrParkingInFragment scanQrFragment = null;
    private AddVisitorFragment addVisitorFragment = null;
    private VisitorDetailsFragment visitorDetailsFragment = null;
    private VisitorRequestListFragment visitorRequestListFragment = null;
    private VisitorDetailsFragment visitorDetailsAfterQrFragment = null;
    private SearchContactFragment searchContactFragment = null;

    private FragmentFactory() {

    }

    /**
     * Created on the first call and then kept in the static field, so later calls return the same
     * factory.
     */
    public static FragmentFactory getInstance() {
        if (instance == null) {
            instance = new FragmentFactory();

        }
        return instance;
    }

    public MainBaseFragment getFragmentView(int fragmentId) {
        MainBaseFragment fragment = null;

        // An id outside 0 to 6 matches no case and returns null.
        switch (fragmentId) {
            case SPALSH_FRAGMENT:

                // Cached, so repeated calls return the same fragment object until it is destroyed.
                if (splashFragment == null) {
                    splashFragment = new SplashFragment();
                }

                fragment = splashFragment;

                break;
            case SCAN_QR_PARKING_IN_FRAGMENT:
                scanQrFragment = new ScanQrParkingInFragment();
                fragment = scanQrFragment;
                break;

            case ADD_VISITOR_FRAGMENT:
                addVisitorFragment = new AddVisitorFragment();
                fragment = addVisitorFragment;
                break;

            case VISITOR_DETAILS_FRAGMENT:
                visitorDetailsFragment = new VisitorDetailsFragment();
                fragment = visitorDetailsFragment;
                break;

            case REQUEST_VISITOR_FRAGMENT:
                visitorRequestListFragment = new VisitorRequestListFragment();
                fragment = visitorRequestListFragment;
                break;

            case VISITOR_DETAILS_QR_FRAGMENT:
                visitorDetailsAfterQrFragment = new VisitorDetailsFragment();
                fragment = visitorDetailsAfterQrFragment;
                break;

            case SEARCH_CONTACT_FRAGMENT:
                searchContactFragment = new SearchContactFragment();
                fragment = searchContactFragment;
                break;

        }

        return fragment;
    }

    public void destroyView(int fragmentId) {
        // Only the splash id is handled here. Any other id has no effect.
        switch (fragmentId) {
            case SPALSH_FRAGMENT:

                if (splashFragment != null) {
                    splashFragment.destroy();

                    splashFragment = null;
                }

                break;
        }
    }

    /**
     * Releases the splash fragment, the only one this factory reuses.
     */
    public void destroyAllView() {
        if (splashFragment != null) {
            splashFragment.destroy();

            splashFragment = null;
        }
    }
}
