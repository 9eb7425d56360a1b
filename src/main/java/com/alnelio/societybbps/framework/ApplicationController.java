/*
 * Keeps one shared controller that remembers the current SocietyBBPSActivity and uses it to show a
 * bottom-aligned, non-cancellable progress dialog and short toasts. setActivity must come before
 * getContext, showProgressDialog or showToastMessages, since they read the activity or context it
 * sets.
 */
package com.alnelio.societybbps.framework;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelio.societybbps.R;
import com.alnelio.societybbps.SocietyBBPSActivity;

/**
 * Process-wide singleton holding the registered SocietyBBPSActivity and its progress dialog.
 */
public class ApplicationController {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ApplicationController instance = null;
    public static boolean isDebug = false;
    /**
     * Static, so setActivity on any instance replaces it for every caller.
     */
    private static SocietyBBPSActivity activity;

    private Context context;
    private Dialog mProgressDialog;

    private ApplicationController() {
    }

    public static ApplicationController getInstance() {
        if (instance == null) {
            instance = new ApplicationController();
        }
        return instance;
    }

    public SocietyBBPSActivity getActivity() {
        return activity;
    }

    /**
     * Sets both the static activity and this instance's context to the same object.
     */
    public void setActivity(SocietyBBPSActivity activity) {
        ApplicationController.activity = activity;
        this.context = activity;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must run after setActivity. The controller outlives its activities, so a progress dialog left
     * by an earlier one is dropped.
     */
    public void init() {
        mProgressDialog = null;
    }

    /**
     * A new call dismisses and replaces the progress dialog showing.
     */
    public void showProgressDialog(String msg) {
        // The old dialog is dismissed first so only one shows at a time. Each call builds a new
        // Dialog on the current activity, with the gif_loader layout and msg as its text.
        dismissProgressDialog();
        mProgressDialog = new Dialog(getActivity());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.gif_loader, null);
        TextView loading_text = (TextView) dialogView.findViewById(R.id.loading_text);
        loading_text.setText(msg);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(dialogView);
        mProgressDialog.setCancelable(false);
        mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.getWindow().setGravity(Gravity.BOTTOM);
        mProgressDialog.show();
    }

    /**
     * Only a dialog that is showing is dismissed and dropped; one that exists but is not showing
     * stays referenced.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showToastMessages(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
