/*
 * Default base for screens: each server and error callback hides progressBar, if a subclass set
 * it, and dismisses the controller's progress dialog; the error paths then show a message dialog
 * through ApplicationController. The constructor reads the controller's current activity as
 * context, so setActivity must run before any BaseFragment is built. The class redeclares
 * fragmentViewId, fragmentData and stackController and overrides their accessors, so those calls
 * use these fields rather than MainBaseFragment's.
 */
package com.ralvevan.payu.maincomponent.framework;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.ralvevan.payu.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseFragment extends MainBaseFragment implements IFragment {
    protected Bundle savedInstanceState;
    protected int fragmentViewId;
    protected ApplicationController appController = ApplicationController.getInstance();
    /**
     * Shadows MainBaseFragment's public fragmentData. setFragmentData below writes this field, so
     * subclasses find the navigation data here.
     */
    protected Object fragmentData;
    /**
     * Null unless a subclass assigns it; every callback checks for null before hiding it.
     */
    protected ProgressBar progressBar;
    public Context context;
    public StackController stackController;

    public BaseFragment() {
        appController =ApplicationController.getInstance();
        // Captured once at construction, so a later setActivity does not update it.
        context= appController.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Every screen built on this class hides the toolbar once its view exists, so a subclass
        // that wants the toolbar must show it again after calling super.
        appController.setToolBarTitle(" Base Fragment");
        appController.showHideToolBar(View.GONE);
    }

    @Override
    public int getFragmentViewId() {
        return fragmentViewId;
    }

    @Override
    public void setFragmentViewId(int fragmentViewId) {
        this.fragmentViewId = fragmentViewId;
    }


    @Override
    public void setFragmentData(Object fragmentData) {
        this.fragmentData = fragmentData;
    }

    @Override
    public void updateView(int requestID) {
        // requestID is not used; this does the same cleanup as updateView().
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (appController != null)
            appController.dismissProgressDialog();
    }

    @Override
    public void onErrorComes() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (appController != null)
            appController.dismissProgressDialog();

    }

    @Override
    public void onErrorComes(String msg) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (appController != null)
            appController.dismissProgressDialog();
        // The message dialog shows the caller's string exactly as given.
        if (appController != null)
            appController.showMessagesDialog(msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void updateView() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (appController != null)
            appController.dismissProgressDialog();
    }

    @Override
    public void networkProblem() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (appController != null)
            appController.dismissProgressDialog();
        // The message is the no_internet_alert_title string followed by ". ".
        if (appController != null)
            appController.showMessagesDialog(getString( R.string.no_internet_alert_title) + ". ");
    }

    @Override
    public boolean onBackKeyPressed() {
        // false lets appControllerBackKeyPressed pop this screen.
        return false;
    }

    @Override
    public StackController getStackController() {
        return stackController;
    }

    @Override
    public void setStackController(StackController stackController) {
        this.stackController = stackController;
    }

    /**
     * Joins every "errorDescription" in the "errors" array, each followed by ". ". Example: "A"
     * and "B" give "A. B. ". With null data or no "errors" key the dialog still opens with an
     * empty message. A JSON error shows the internal server error instead.
     */
    @Override
    public void processOnServerData(JSONObject serverData, String jsonName) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (appController != null)
            appController.dismissProgressDialog();
        try {
            StringBuffer sb = new StringBuffer();
            if (serverData != null&&serverData.has("errors")) {
                JSONArray jsonArray = serverData.getJSONArray("errors");
                for (int i = 0; i < jsonArray.length(); i++) {
                    sb.append(jsonArray.getJSONObject(i).getString("errorDescription") + ". ");
                }
            }
            appController.showMessagesDialog(sb.toString());
        } catch (Exception e) {
            appController.showMessagesDialog(getString(R.string.internal_server));
        }
    }

    /**
     * Same behavior as the two-argument form; requestCode and jsonName do not change the message.
     */
    @Override
    public void processOnServerData(int requestCode, JSONObject serverData, String jsonName) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (appController != null)
            appController.dismissProgressDialog();
        try {
            StringBuffer sb = new StringBuffer();
            if (serverData != null&&serverData.has("errors")) {
                JSONArray jsonArray = serverData.getJSONArray("errors");
                for (int i = 0; i < jsonArray.length(); i++) {
                    sb.append(jsonArray.getJSONObject(i).getString("errorDescription") + ". ");
                }
            }
            appController.showMessagesDialog(sb.toString());
        } catch (Exception e) {
            appController.showMessagesDialog(getString(R.string.internal_server));
        }
    }
}
