/*
 * Keeps one process-wide controller, tied to the current MainActivity, that drives fragment
 * navigation and the app's shared dialogs. Navigation starts at handleEvent(int, Object, boolean),
 * which fills a StackController for the page id and passes it through handleEvent(StackController)
 * to addFragmentToStack. That method replaces the fragment in frame_layout and keeps
 * addedFragmentList in step with the fragment back stack, and appControllerBackKeyPressed pops
 * both. Callers must run getInstance, then setActivity, then init before navigating or reading
 * preferences, because fragmentManager and sharedpreferences are only set in init.
 * destroyApplicationController drops the singleton, so the next getInstance starts with empty
 * lists and needs setActivity and init again.
 */
package com.ralvevan.payu.maincomponent.framework;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevan.payu.R;
import com.ralvevan.payu.activity.MainActivity;
import com.ralvevan.payu.utilites.Constants;

import java.util.ArrayList;
import java.util.List;

public class ApplicationController
{
    /**
     * All global values
     */
    private static ApplicationController instance = null;
    public static boolean isDebug = false;
    /**
     * True means encryption is enable, false means no encryption
     */
    public static boolean isEncryptionEnable = true;
    /**
     * Static, so setActivity on any instance changes it for all of them, and it stays set until
     * destroyApplicationController clears it.
     */
    private static MainActivity activity;

    /**
     * Activity context
     */
    private Context context;
    /**
     * The last no-network popup, kept so that showNoNetworkConnectionPopUp does not open a second
     * one while this one is showing.
     */
    private AlertDialog myAlertDialog;
    private String mobileNumber;
    /**
     * Null until init runs; getValueFromPerference depends on it.
     */
    private SharedPreferences sharedpreferences = null;
    /**
     * Holds the dialog from showMessagesDialog; a new message dismisses the previous dialog before
     * replacing it.
     */
    private Dialog mBottomSheetDialog;
    private Dialog mProgressDialog;
    private TelephonyManager telephonyManager;
    /**
     * Every fragment shown by addFragmentToStack, whether or not it went on the back stack;
     * entries are dropped only by destroyApplicationController.
     */
    public ArrayList<MainBaseFragment> allAddedFragmentList = null;
    /**
     * Mirrors the navigation stack: it holds only fragments shown with addToStack true, with the
     * bottom at index 0 and the top at the end. Its first entry is never put on the
     * FragmentManager back stack, so, as this class keeps them, the back stack holds one entry
     * fewer than the list.
     */
    private ArrayList<MainBaseFragment> addedFragmentList = null;
    private FragmentFactory fragmentFactory;
    /**
     * Set by init; both addFragmentToStack and the back handler need it.
     */
    private FragmentManager fragmentManager = null;
    private MainBaseFragment currentlyAddedFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * Page id to come back to, carried from one navigation to the next; -1 means none. It is
     * updated at the end of addFragmentToStack.
     */
    private int previousBackScreen = -1;
    private boolean isParkingExit = false;
    /**
     * A counter kept for callers; nothing in this class increments it.
     */
    private int enquiryRequestCount = 0;

    /**
     * Create ApplicationController instance
     */
    private ApplicationController()
    {
        addedFragmentList = new ArrayList<MainBaseFragment>();
        allAddedFragmentList = new ArrayList<MainBaseFragment>();
        fragmentFactory = FragmentFactory.getInstance();
    }


    /**
     * @return ApplicationController instance
     */
    public static ApplicationController getInstance()
    {
        // Created lazily on the first call, and the constructor also fetches the FragmentFactory
        // singleton.
        if (instance == null)
        {
            instance = new ApplicationController();
        }
        return instance;
    }

    /**
     * @return MainActivity
     */
    public MainActivity getActivity()
    {
        return activity;
    }

    /**
     * Set MainActivity instance
     *
     * @param activity
     */
    public void setActivity(MainActivity activity)
    {
        // Writes the static field through this, so every controller sees the new activity; context
        // refers to the same object.
        this.activity = activity;
        this.context = activity;
    }

    public String getMobileNumber()
    {
        return mobileNumber;
    }

    /**
     * set mobile number
     *
     * @param mobileNo
     */
    public void setMobileNumber(String mobileNo)
    {
        mobileNumber = mobileNo;
    }

    /**
     * @return activity context
     */
    public Context getContext()
    {
        return context;
    }

    /**
     * Needs setActivity first. Returns false when there is no active network, and also when the
     * active network is not yet connected.
     */
    public boolean isNetworkConnected()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public void showHideToolBar(int flag)
    {
        // Any exception, such as a null context before setActivity or a context that is not a
        // MainActivity, is swallowed, so the call does nothing.
        try
        {
            ((MainActivity) getContext()).hideShowToolBar(flag);
        } catch (Exception e)
        {
        }
    }

    public void setToolBarTitle(String title)
    {
        // Failures are swallowed here in the same way as in showHideToolBar.
        try
        {
            ((MainActivity) getContext()).setToolBarTitle(title);
        } catch (Exception e)
        {

        }
    }

    /**
     * replace new fragment on existing one
     *
     * @param fragmentPosition
     */
    public void handleEvent(int fragmentPosition, Object data, boolean addToStack)
    {
        StackController stackController;
        MainBaseFragment mainBaseFragment = null;
        // The fragment is fetched here only to reuse the StackController it kept from its last
        // showing. That controller's id, data and addToStack are overwritten, but its
        // comeBackScreen stays unless a pending previousBackScreen replaces it; a fresh controller
        // is made when the fragment has none.
        mainBaseFragment = fragmentFactory.getFragmentView(fragmentPosition);
        stackController = mainBaseFragment.getStackController();
        if (stackController == null)
            stackController = new StackController();
        stackController.setEventId(fragmentPosition);
        stackController.setStackData(data);
        stackController.setAddToStack(addToStack);

        // for setting previousbackscreen
        if (previousBackScreen != -1)
            stackController.setComeBackScreen(previousBackScreen);

        // Example: once previousBackScreen is 3, every request through this method also carries 3.
        // The value stays until a request arrives through handleEvent(StackController) with
        // comeBackScreen -1.
        handleEvent(stackController);

    }


    /**
     * used to handle application event's
     *
     * @param stackController
     */
    public void handleEvent(StackController stackController)
    {
        // Ids 0 to 49 each go to addFragmentToStack with the same id, so id 7 shows page 7; any
        // other id, such as 50 or -1, is ignored.
        switch (stackController.getEventId())
        {

            case 0:
                addFragmentToStack(0, stackController);
                break;
            case 1:
                addFragmentToStack(1, stackController);
                break;
            case 2:
                addFragmentToStack(2, stackController);
                break;
            case 3:
                addFragmentToStack(3, stackController);
                break;
            case 4:
                addFragmentToStack(4, stackController);
                break;
            case 5:
                addFragmentToStack(5, stackController);
                break;
            case 6:
                addFragmentToStack(6, stackController);
                break;
            case 7:
                addFragmentToStack(7, stackController);
                break;
            case 8:
                addFragmentToStack(8, stackController);
                break;
            case 9:
                addFragmentToStack(9, stackController);
                break;
            case 10:
                addFragmentToStack(10, stackController);
                break;
            case 11:
                addFragmentToStack(11, stackController);
                break;
            case 12:
                addFragmentToStack(12, stackController);
                break;
            case 13:
                addFragmentToStack(13, stackController);
                break;
            case 14:
                addFragmentToStack(14, stackController);
                break;
            case 15:
                addFragmentToStack(15, stackController);
                break;
            case 16:
                addFragmentToStack(16, stackController);
                break;
            case 17:
                addFragmentToStack(17, stackController);
                break;
            case 18:
                addFragmentToStack(18, stackController);
                break;
            case 19:
                addFragmentToStack(19, stackController);
                break;
            case 20:
                addFragmentToStack(20, stackController);
                break;
            case 21:
                addFragmentToStack(21, stackController);
                break;
            case 22:
                addFragmentToStack(22, stackController);
                break;
            case 23:
                addFragmentToStack(23, stackController);
                break;
            case 24:
                addFragmentToStack(24, stackController);
                break;
            case 25:
                addFragmentToStack(25, stackController);
                break;
            case 26:
                addFragmentToStack(26, stackController);
                break;
            case 27:
                addFragmentToStack(27, stackController);
                break;
            case 28:
                addFragmentToStack(28, stackController);
                break;
            case 29:
                addFragmentToStack(29, stackController);
                break;
            case 30:
                addFragmentToStack(30, stackController);
                break;
            case 31:
                addFragmentToStack(31, stackController);
                break;
            case 32:
                addFragmentToStack(32, stackController);
                break;
            case 33:
                addFragmentToStack(33, stackController);
                break;
            case 34:
                addFragmentToStack(34, stackController);
                break;
            case 35:
                addFragmentToStack(35, stackController);
                break;
            case 36:
                addFragmentToStack(36, stackController);
                break;
            case 37:
                addFragmentToStack(37, stackController);
                break;
            case 38:
                addFragmentToStack(38, stackController);
                break;
            case 39:
                addFragmentToStack(39, stackController);
                break;
            case 40:
                addFragmentToStack(40, stackController);
                break;
            case 41:
                addFragmentToStack(41, stackController);
                break;
            case 42:
                addFragmentToStack(42, stackController);
                break;
            case 43:
                addFragmentToStack(43, stackController);
                break;
            case 44:
                addFragmentToStack(44, stackController);
                break;
            case 45:
                addFragmentToStack(45, stackController);
                break;
            case 46:
                addFragmentToStack(46, stackController);
                break;
            case 47:
                addFragmentToStack(47, stackController);
                break;
            case 48:
                addFragmentToStack(48, stackController);
                break;
            case 49:
                addFragmentToStack(49, stackController);
                break;
            default:
                break;
        }
    }

    /**
     * get the fragment from the factory and show it,
     * adding it to the fragment list when it goes on the stack
     *
     * @param pageId
     * @param mStackController
     */
    private void addFragmentToStack(int pageId, StackController mStackController)
    {

        MainBaseFragment mainFragment = null;
        // The factory may return a cached instance (page 0 always yields the same SplashFragment),
        // so this very object may already be in addedFragmentList.
        mainFragment = fragmentFactory.getFragmentView(pageId);
        mainFragment.setFragmentViewId(pageId);
        // Data is set before the duplicate check, so an existing fragment that is refreshed or
        // revealed also receives the new data.
        mainFragment.setFragmentData(mStackController.getStackData());
        currentlyAddedFragment = mainFragment;
        if (mainFragment != null)
        {
            // This transaction is committed only on the fresh-fragment path; the early returns
            // below leave it uncommitted and use their own transaction or popBackStack.
            fragmentTransaction = fragmentManager.beginTransaction();
            int index;
            int lastposition = addedFragmentList.size() - 1;
            // Matches by class name rather than by identity, so any stacked fragment of the same
            // class counts as already shown.
            for (index = 0; index < addedFragmentList.size(); index++)
            {
                // if canonical name of currently added fragment and canonical
                // name of fragment in list is same then compare index
                if (addedFragmentList.get(index).getClass().getCanonicalName().equals(mainFragment.getClass().getCanonicalName()))
                {
                    // if currently click fragment already on top then refresh
                    // fragment
                    if (index == lastposition)
                    {
                        // Detach followed by attach rebuilds the top fragment's view in place,
                        // with no animation and no change to either list.
                        fragmentManager.beginTransaction().detach(addedFragmentList.get(index)).attach(addedFragmentList.get(index)).commit();
                        return;
                    } else
                    {
                        // pop every fragment above the one already in the list
                        for (int temp = lastposition; temp > index; temp--)
                        {
                            // Example: with list [A, B, C] and a request for A's class, index is 0
                            // and lastposition is 2. C and then B are destroyed, removed and
                            // popped, leaving [A] on screen. The new request's addToStack and
                            // comeBackScreen are not applied.
                            fragmentFactory.destroyView(addedFragmentList.get(temp).getFragmentViewId());
                            addedFragmentList.remove(temp);
                            try
                            {
                                // One popBackStack per removed entry keeps the FragmentManager
                                // back stack in step with the list; a failure is printed and the
                                // loop goes on.
                                fragmentManager.popBackStack();

                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                }
            }
            fragmentTransaction.setCustomAnimations(R.anim.slide_to_left, R.anim.slide_to_right);
            fragmentTransaction.replace(R.id.frame_layout, mainFragment, "hello");

            if (mStackController.isAddToStack())
            {
                // The first stacked fragment is not added to the back stack, so popping can never
                // empty frame_layout. This pairs with the back handler, which never removes index
                // 0.
                if (addedFragmentList.size() > 0)
                    fragmentTransaction.addToBackStack(mainFragment.getClass().getName());
                addedFragmentList.add(mainFragment);
            }

            // Recorded even when addToStack is false, so this list can hold fragments that the
            // navigation stack does not.
            allAddedFragmentList.add(mainFragment);
            // commitAllowingStateLoss lets the commit run even after the activity has saved its
            // state, but that change is then not restored with the state.
            fragmentTransaction.commitAllowingStateLoss();

            // Carries comeBackScreen forward. A request that names a page (say 5) stores it as
            // pending for later requests. A request with -1 instead picks up the pending value,
            // and the pending value resets to -1.
            if (mStackController.getComeBackScreen() != -1)
                previousBackScreen = mStackController.getComeBackScreen();
            else
            {
                mStackController.setComeBackScreen(previousBackScreen);
                previousBackScreen = -1;
            }

            // The fragment keeps this controller, and handleEvent(int) reuses it the next time
            // this page id is requested.
            mainFragment.setStackController(mStackController);
            mainFragment = null;
            System.gc();
        }

    }

    /**
     * used to handle fragment and activity back button
     *
     * @return
     */
    public boolean appControllerBackKeyPressed()
    {

        // Returns true when the back press is consumed here and false to leave it to the caller.
        if ((addedFragmentList.size() > 0))
        {
            int currentFragmentPosition = addedFragmentList.size() - 1;
            // The top fragment gets the first chance, and true from it stops any navigation.
            if (addedFragmentList.get(currentFragmentPosition).onBackKeyPressed())
            {
                return true;
            }
            // the last fragment in the list is never popped here
            if (currentFragmentPosition != 0)
            {
                // Example: with list [A, B], B is removed, its view destroyed and the back stack
                // popped, giving [A]. A second back press with [A] falls through and returns
                // false.
                int mCurrentFragmentId = addedFragmentList.get(currentFragmentPosition).getFragmentViewId();
                addedFragmentList.remove(currentFragmentPosition);

                // destroy fragment from fragment factory based on its
                // mCurrentFragmentId
                fragmentFactory.destroyView(mCurrentFragmentId);
                fragmentManager.popBackStack();
                System.gc();
                return true;
            }
        }
        // Reached with an empty list, or when only the root entry is left and it declined the
        // press.
        return false;
    }

    public void init()
    {
        // Must follow setActivity, since every line here reads getActivity().
        sharedpreferences = getActivity().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Needs init first. Returns null, not "", for a missing key.
     */
    public String getValueFromPerference(String key)
    {
        return sharedpreferences.getString(key, null);
    }


    /**
     * Posts its work to the UI thread, so it may be called from any thread. It hides the keyboard
     * both before posting and inside the posted work.
     */
    public void showMessagesDialog(final String message) {
        hideSoftKeyBoard();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater mInflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = mInflater.inflate(R.layout.show_dialog_msg, null);
                TextView loading_text = (TextView) dialogView
                        .findViewById(R.id.loading_text);
                loading_text.setText(message);

                hideSoftKeyBoard();
                // Only one message dialog is tracked: a previous one still open is dismissed
                // before the new one replaces it.
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                    mBottomSheetDialog = null;
                }
                mBottomSheetDialog = new Dialog(getActivity());
                mBottomSheetDialog.setContentView(dialogView);
                // Not cancelable, so the back key and outside taps do not close it; only the
                // cancel view does.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();
                final LinearLayout cancel=(LinearLayout) dialogView.findViewById(R.id.cancel);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses but keeps the reference; the next showMessagesDialog dismisses
                        // it again, which does nothing on a dialog that is already closed.
                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Afterwards getInstance builds a new controller, but FragmentFactory.getInstance still
     * returns the same factory, because this method does not reset the factory's own static
     * instance.
     */
    public void destroyApplicationController()
    {

        if (fragmentFactory != null)
        {
            fragmentFactory.destroyAllView();
            fragmentFactory = null;
        }

        if (addedFragmentList != null)
        {
            addedFragmentList.clear();
            addedFragmentList = null;
        }

        if (allAddedFragmentList != null)
        {
            allAddedFragmentList.clear();
            allAddedFragmentList = null;
        }

        // Clearing the static activity also affects any later instance until setActivity is called
        // again.
        activity = null;
        instance = null;
    }

    /**
     * Hide Keypad
     */
    public void hideSoftKeyBoard() {
        // Any failure, including the case where no view has focus and getCurrentFocus returns
        // null, is swallowed, so the call then does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(),
                        InputMethodManager.RESULT_UNCHANGED_SHOWN);
                imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unlike showMessagesDialog, it builds the dialog directly instead of posting to the UI
     * thread, so it must be called on the UI thread. Any earlier progress dialog is dismissed
     * first, so at most one is tracked.
     */
    public void showProgressDialog(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        mProgressDialog = new Dialog(getActivity());
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = mInflater.inflate(R.layout.gif_loader, null);
        TextView loading_text = (TextView) dialogView
                .findViewById(R.id.loading_text);
        loading_text.setText(msg);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(dialogView);
        mProgressDialog.setCancelable(false);
        // Full width, wrapped height and pinned to the bottom. Because it is not cancelable, only
        // dismissProgressDialog closes it.
        mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.getWindow().setGravity(Gravity.BOTTOM);
        mProgressDialog.show();
    }

    /**
     * dismiss /cancel progressDialog
     */
    public void dismissProgressDialog() {
        // A dialog that exists but is no longer showing keeps its reference; the next
        // showProgressDialog dismisses and replaces it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Hands the listener to MainActivity; errors, such as a null activity, are printed and
     * ignored.
     */
    public void setActivityResultListener(IActivityResultListener list) {
        try {
            getActivity().setActivityResultListener(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: on API 22 or later, with READ_PHONE_STATE granted and two active SIMs, it returns
     * both carrier names. Otherwise it returns one entry, the current network operator name. Any
     * exception is printed, and the names gathered so far are returned, which may be an empty
     * list.
     */
    public List<String> getNetworkOperator() {
        List<String> listString = new ArrayList<String>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                List<SubscriptionInfo> simInfoList = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    SubscriptionManager mSubscriptionManager = SubscriptionManager.from(getActivity());
                    simInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                }
                for (int i = 0; i < simInfoList.size(); i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        listString.add(simInfoList.get(i).getCarrierName().toString());
                    }

                }
            } else {
                TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                listString.add(manager.getNetworkOperatorName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listString;
    }

    /**
     * @param title             for alertDialog title
     * @param message           for alertDialog message
     * @param positiveBtnName   name for positive btn
     */
    public void showNoNetworkConnectionPopUp(String title, String message, String positiveBtnName) {
        // A popup that is already showing is left as it is, so repeated calls do not stack
        // dialogs.
        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveBtnName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // The only button finishes the activity, and the dialog is not cancelable, so
                    // acknowledging it always ends the activity.
                    activity.finish();

                }
            });
            builder.setCancelable(false);
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }

    /**
     * @return number of time called enquiry method
     */
    public int getEnquiryRequestCount() {
        return enquiryRequestCount;
    }

    /**
     * @param enquiryRequestCount set number of count for enquiry request
     */
    public void setEnquiryRequestCount(int enquiryRequestCount) {
        // Replaces the count outright; callers do their own incrementing and resetting.
        this.enquiryRequestCount = enquiryRequestCount;
    }
}
