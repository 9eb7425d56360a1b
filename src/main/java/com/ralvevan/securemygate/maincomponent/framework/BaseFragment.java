/*
 * Shared parent for the app's fragments that links them to the ApplicationController singleton. It
 * sets up the toolbar when the view is created and gives default handling for server callbacks.
 * Each completion, error and network callback first hides progressBar when it is non-null and
 * dismisses the controller's progress dialog. Error paths then show a message dialog.
 * processOnServerData joins a JSON errors array into one message and falls back to the
 * internal_server text when parsing throws.
 */
package com.ralvevan.securemygate.maincomponent.framework;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.alnelio.societybbps.framework.IFragment;
import com.ralvevan.securemygate.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseFragment extends MainBaseFragment implements IFragment {

    protected ProgressBar progressBar;

    protected View view;

    protected ApplicationController appController = null;

    /**
     * fragmentViewId, fragmentData and stackController here hide MainBaseFragment's fields of the
     * same names. The getters and setters in this class use these copies, so code that reads the
     * parent's public fields directly sees different variables.
     */
    protected int fragmentViewId;

    protected Object fragmentData;

    protected Bundle savedInstanceState;
    public StackController stackController;
    public Context context;

    public BaseFragment() {
        appController =  ApplicationController.getInstance();
        // context is taken from the controller's activity when the fragment object is built, not
        // when it attaches. It holds whatever activity the controller had at that moment.
        context = appController.getActivity();
    }

    public void exception(Exception e)
    {

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void onViewCreated(View view, @Nullable  Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Placeholder title with the toolbar hidden. Subclasses that need a toolbar change both
        // after calling super.
        appController.setToolBarTitle(" Base Fragment");
        appController.showHideToolBar(View.GONE);
    }

    public int getFragmentViewId() {
        return fragmentViewId;
    }

    public void setFragmentViewId(int fragmentViewId) {
        this.fragmentViewId = fragmentViewId;
    }

    public Object getFragmentData() {
        return fragmentData;
    }

    public void setFragmentData(Object fragmentData) {
        this.fragmentData = fragmentData;
    }

    @Override
    public void initilize() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Ends any loading indicator. An override that skips super leaves the progress dialog showing.
     */
    @Override
    public void updateView(int requestID) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (appController != null) {
            appController.dismissProgressDialog();
        }
    }

    @Override
    public void onErrorComes() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (appController != null) {
            appController.dismissProgressDialog();
        }
    }

    @Override
    public void onErrorComes(String msg) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (appController != null) {
            appController.dismissProgressDialog();
        }

        if (appController != null) {
            appController.showMessagesDialog(msg);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void updateView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (appController != null) {
            appController.dismissProgressDialog();
        }
    }

    @Override
    public void noMoreResult() {

    }

    public void networkProblem() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (appController != null) {
            appController.dismissProgressDialog();
        }

        if (appController != null) {
            // The message is the no_internet_alert_title text followed by a period and a space.
            appController.showMessagesDialog(getString(R.string.no_internet_alert_title) + ". ");
        }
    }

    public void displayBrokenScreen() {
    }

    /**
     * Returns false by default. The subclass shown returns true after finishing its activity.
     */
    public boolean onBackKeyPressed(){
        return false;
    }

    @Override
    public void updateProgress(int status) {

    }

    public StackController getStackController() {
        return stackController;
    }

    public void setStackController(StackController stackController) {
        this.stackController = stackController;
    }

    public void onErrorComes(String msg, int eventID) {

    }

    public void showSuccessDialog() {

    }

    public void showSuccessDialog(String msg) {

    }

    public void showSuccessDialog(String msg,int eventID) {

    }

    @Override
    public void processOnServerData(JSONObject data, String statusCode) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (appController != null) {
            appController.dismissProgressDialog();
        }
        try {
            StringBuffer buffer = new StringBuffer();
            if (data != null && data.has("errors")) {
                JSONArray errorArray = data.getJSONArray("errors");
                for (int i = 0; i < errorArray.length(); i++) {
                    JSONObject object = errorArray.getJSONObject(i);
                    // An entry without errorDescription throws here. The catch below shows the
                    // internal server error instead.
                    buffer.append(object.getString("errorDescription") + ". ");
                }
            }
            // With no errors key, or an empty array, the dialog gets an empty string. Example: two
            // errors with descriptions A and B produce "A. B. ".
            appController.showMessagesDialog(buffer.toString());
        } catch (Exception e) {
            // Also reached when errors is present but is not a JSON array, or an element is not an
            // object.
            appController.showMessagesDialog(getString(R.string.internal_server));
        }
    }

    @Override
    public void processOnServerData(int requestID, JSONObject data,String statusCode) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (appController != null) {
            appController.dismissProgressDialog();
        }
        try {
            StringBuffer buffer = new StringBuffer();
            if (data != null && data.has("errors")) {
                JSONArray errorArray = data.getJSONArray("errors");
                for (int i = 0; i < errorArray.length(); i++) {
                    JSONObject object = errorArray.getJSONObject(i);
                    buffer.append(object.getString("errorDescription") + ". ");
                }
            }
            appController.showMessagesDialog(buffer.toString());
        } catch (Exception e) {
            appController.showMessagesDialog(getString(R.string.internal_server));
        }
    }
}
