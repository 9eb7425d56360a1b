/*
 * Supplies a fragment base that model callbacks drive. It caches the shared ApplicationController,
 * a host context, the saved state and per-fragment data, and gives every IFragment hook a default
 * body. Subclasses override only the hooks they need. Every default that touches progressBar
 * checks it for null first, so a subclass that never assigns one still runs every hook without
 * failing.
 */
package com.alnelio.societybbps.framework;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.alnelio.societybbps.R;

import org.json.JSONObject;

/**
 * Base for fragments that models report to through IFragment. The default success hook hides
 * progressBar; the error and network hooks also close the progress dialog and say what went wrong;
 * the rest do nothing.
 */
public class BaseFragment extends MainBaseFragment implements IFragment {

    /**
     * Looked up once per instance during field initialization, before the constructor body runs,
     * which is why the constructor can already read the activity from it.
     */
    protected ApplicationController appController = ApplicationController.getInstance();
    protected int fragmentViewId;
    protected Bundle savedInstanceState;
    protected Object fragmentData;
    protected ProgressBar progressBar;
    protected View view;
    public Context context ;

    /**
     * context is taken from whatever activity the controller holds when the fragment is
     * constructed. It is not refreshed when the fragment later attaches, so it may differ from the
     * activity the fragment ends up in.
     */
    public BaseFragment() {
        context = appController.getActivity();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the bundle given to onViewCreated so subclasses can read it later. It is null when
        // the view is created without saved state.
        this.savedInstanceState = savedInstanceState;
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

    public void initilize() {

    }

    public void destroy() {

    }

    public void updateView(int requestID) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void onErrorComes() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        appController.dismissProgressDialog();
        // With no message supplied, falls back to a fixed string resource resolved through the
        // controller's context, not through this fragment.
        appController.showToastMessages(appController.getContext().getString(R.string.internal_server));
    }

    /**
     * Unlike the one-argument overload below, this overload neither hides progress nor shows a
     * message.
     */
    public void onErrorComes(String msg, int eventID) {

    }

    public void onErrorComes(String msg) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        appController.dismissProgressDialog();
        appController.showToastMessages(msg);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void noMoreResult() {

    }

    public void networkProblem() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        appController.dismissProgressDialog();
        appController.showToastMessages(appController.getContext().getString(R.string.no_internet_alert_title));
    }

    public void displayBrokenScreen() {

    }

    public boolean onBackKeyPressed() {
        return false;
    }

    public void updateView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }

    public void updateProgress(int processStatus) {

    }

    public void showSuccessDialog() {

    }

    public void showSuccessDialog(String msg) {

    }

    public void showSuccessDialog(String msg, int eventID) {

    }

    /**
     * Both server-data overloads only hide progressBar; reading the JSON is left to subclasses
     * that override them.
     */
    public void processOnServerData(JSONObject data, String status) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void processOnServerData(int requestID, JSONObject data, String statusCode) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void exception(final Exception e) {
    }

}
