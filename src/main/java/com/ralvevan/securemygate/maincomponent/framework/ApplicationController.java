package com.ralvevan.securemygate.maincomponent.framework;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.activity.SGMainActivity;
import com.ralvevan.securemygate.utilites.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Process-wide singleton holding the registered SGMainActivity, the fragment stack, the shared
 * dialogs, the preferences and the keys the server issues. destroyApplicationController drops it,
 * so the next getInstance builds a fresh one.
 */
public class ApplicationController {

    private static ApplicationController instance = null;
    public static boolean isDebug = false;
    /**
     * True means encrypted error bodies are decrypted with the stored keys.
     */
    public static boolean isEncryptionEnable = true;
    /**
     * Static, so setActivity on any instance replaces it for every caller.
     */
    private static SGMainActivity activity;

    private Context context;
    private AlertDialog myAlertDialog;
    private SharedPreferences sharedpreferences = null;
    private Dialog mBottomSheetDialog;
    /**
     * Every fragment shown gets added to allAddedFragmentList. addedFragmentList holds only those
     * shown with addToStack, in stack order, with the top at the end.
     */
    public ArrayList<MainBaseFragment> allAddedFragmentList = null;
    private ArrayList<MainBaseFragment> addedFragmentList = null;
    private FragmentFactory fragmentFactory;
    private FragmentManager fragmentManager = null;
    /**
     * -1 means no back screen is pending.
     */
    private int previousBackScreen = -1;
    private int enquiryRequestCount = 0;
    private String encKey;
    private String checkSumKey;
    /**
     * The requests screen opens on the pending tab until the guard picks the other one.
     */
    private boolean isPendingClick = true;

    private ApplicationController() {
        addedFragmentList = new ArrayList<MainBaseFragment>();
        allAddedFragmentList = new ArrayList<MainBaseFragment>();
        fragmentFactory = FragmentFactory.getInstance();
    }

    public static ApplicationController getInstance() {
        if (instance == null) {
            instance = new ApplicationController();
        }
        return instance;
    }

    public SGMainActivity getActivity() {
        return activity;
    }

    public void setActivity(SGMainActivity activity) {
        ApplicationController.activity = activity;
        this.context = activity;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must run after setActivity and before any handleEvent.
     */
    public void init() {
        sharedpreferences = getActivity().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void showHideToolBar(int flag) {
        try {
            ((SGMainActivity) getContext()).hideShowToolBar(flag);
        } catch (Exception e) {
        }
    }

    public void setToolBarTitle(String title) {
        try {
            ((SGMainActivity) getContext()).setToolBarTitle(title);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the screen with the given id (FragmentFactory's ids), handing it data.
     */
    public void handleEvent(int fragmentPosition, Object data, boolean addToStack) {
        StackController stackController = fragmentFactory.getFragmentView(fragmentPosition).getStackController();
        if (stackController == null) {
            stackController = new StackController();
        }
        stackController.setEventId(fragmentPosition);
        stackController.setStackData(data);
        stackController.setAddToStack(addToStack);
        if (previousBackScreen != -1) {
            stackController.setComeBackScreen(previousBackScreen);
        }
        handleEvent(stackController);
    }

    /**
     * Shows the screen the controller's event id names; an id with no screen is ignored.
     */
    public void handleEvent(StackController stackController) {
        addFragmentToStack(stackController.getEventId(), stackController);
    }

    /**
     * Shows the page in R.id.frame_layout. A page already on the stack, matched by class, is not
     * pushed again: the stack is unwound down to it instead.
     */
    private void addFragmentToStack(int pageId, StackController mStackController) {
        MainBaseFragment mainFragment = fragmentFactory.getFragmentView(pageId);
        if (mainFragment == null) {
            return;
        }
        mainFragment.setFragmentViewId(pageId);
        mainFragment.setFragmentData(mStackController.getStackData());
        int lastposition = addedFragmentList.size() - 1;
        for (int index = 0; index < addedFragmentList.size(); index++) {
            if (addedFragmentList.get(index).getClass().getCanonicalName().equals(mainFragment.getClass().getCanonicalName())) {
                if (index == lastposition) {
                    fragmentManager.beginTransaction().detach(addedFragmentList.get(index)).attach(addedFragmentList.get(index)).commit();
                } else {
                    for (int temp = lastposition; temp > index; temp--) {
                        fragmentFactory.destroyView(addedFragmentList.get(temp).getFragmentViewId());
                        addedFragmentList.remove(temp);
                        fragmentManager.popBackStack();
                    }
                }
                return;
            }
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, mainFragment, "hello");
        if (mStackController.isAddToStack()) {
            // The first stacked fragment gets no back-stack entry, so Back never pops the root.
            if (addedFragmentList.size() > 0) {
                fragmentTransaction.addToBackStack(mainFragment.getClass().getName());
            }
            addedFragmentList.add(mainFragment);
        }
        allAddedFragmentList.add(mainFragment);
        fragmentTransaction.commitAllowingStateLoss();

        if (mStackController.getComeBackScreen() != -1) {
            previousBackScreen = mStackController.getComeBackScreen();
        } else {
            mStackController.setComeBackScreen(previousBackScreen);
            previousBackScreen = -1;
        }
        mainFragment.setStackController(mStackController);
    }

    /**
     * Returns true when the press is consumed, by the top fragment or by popping a fragment above
     * the first; false leaves Back to the activity.
     */
    public boolean appControllerBackKeyPressed() {
        if (addedFragmentList.size() > 0) {
            int currentFragmentPosition = addedFragmentList.size() - 1;
            if (addedFragmentList.get(currentFragmentPosition).onBackKeyPressed()) {
                return true;
            }
            if (currentFragmentPosition != 0) {
                int mCurrentFragmentId = addedFragmentList.get(currentFragmentPosition).getFragmentViewId();
                addedFragmentList.remove(currentFragmentPosition);
                fragmentFactory.destroyView(mCurrentFragmentId);
                fragmentManager.popBackStack();
                return true;
            }
        }
        return false;
    }

    public void destroyApplicationController() {
        if (fragmentFactory != null) {
            fragmentFactory.destroyAllView();
            fragmentFactory = null;
        }
        if (addedFragmentList != null) {
            addedFragmentList.clear();
            addedFragmentList = null;
        }
        if (allAddedFragmentList != null) {
            allAddedFragmentList.clear();
            allAddedFragmentList = null;
        }
        activity = null;
        instance = null;
    }

    public void putValueInPerference(String key, String value) {
        sharedpreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns null for a missing key.
     */
    public String getValueFromPerference(String key) {
        return sharedpreferences.getString(key, null);
    }

    /**
     * Shows the message in the bottom dialog; a new message replaces the one showing.
     */
    public void showMessagesDialog(final String message) {
        hideSoftKeyBoard();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.show_dialog_msg, null);
                TextView loading_text = (TextView) dialogView.findViewById(R.id.loading_text);
                loading_text.setText(message);
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                    mBottomSheetDialog = null;
                }
                mBottomSheetDialog = new Dialog(getActivity());
                mBottomSheetDialog.setContentView(dialogView);
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();
                LinearLayout cancel = (LinearLayout) dialogView.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * No screen of this module shows the shared progress dialog, so there is none to close.
     */
    public void dismissProgressDialog() {
    }

    public void showToastMessages(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void hideSoftKeyBoard() {
        try {
            forceFullyHideKeybord(activity.getWindow().getCurrentFocus());
        } catch (Exception e) {
        }
    }

    public void forceFullyHideKeybord(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setActivityResultListener(IActivityResultListener list) {
        getActivity().setActivityResultListener(list);
    }

    /**
     * At most one alert at a time; its only button finishes the activity.
     */
    public void showNoNetworkConnectionPopUp(String title, String message, String positiveBtnName) {
        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveBtnName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
            builder.setCancelable(false);
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }

    public int getEnquiryRequestCount() {
        return enquiryRequestCount;
    }

    public void setEnquiryRequestCount(int enquiryRequestCount) {
        this.enquiryRequestCount = enquiryRequestCount;
    }

    /**
     * The encryption key the server issued; null until the app-version answer stores one.
     */
    public String getEncKey() {
        return encKey;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public String getCheckSumKey() {
        return checkSumKey;
    }

    public void setCheckSumKey(String checkSumKey) {
        this.checkSumKey = checkSumKey;
    }

    /**
     * The device's ANDROID_ID, the key used before the server has issued one.
     */
    public String getDeviceID() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isPendingClick() {
        return isPendingClick;
    }

    public void setPendingClick(boolean pendingClick) {
        isPendingClick = pendingClick;
    }

    /**
     * Formats a server date for list rows: "2024-05-07" gives "07 May 2024". Anything else is shown
     * as it came.
     */
    public String getDateFormate(String date) {
        try {
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            serverFormat.setLenient(false);
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(serverFormat.parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * True while no screen of this app is in the foreground.
     */
    public boolean isAppInBackGround() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
