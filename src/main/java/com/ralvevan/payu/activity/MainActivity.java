/*
 * Hosts the payment flow started by another app. It attaches the ApplicationController singleton
 * to itself, reads the caller's extras into a RequestForPayuPojo and hands that to the controller.
 * The controller's fragments later set this activity's result. Back presses and activity results
 * are routed through the controller and a registered IActivityResultListener, and destroying the
 * activity tears the controller down.
 */
package com.ralvevan.payu.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.payu.india.Payu.Payu;
import com.ralvevan.payu.R;
import com.ralvevan.payu.RequestPojo.RequestForPayuPojo;
import com.ralvevan.payu.maincomponent.framework.ApplicationController;
import com.ralvevan.payu.maincomponent.framework.IActivityResultListener;
import com.ralvevan.payu.utilites.DebugUtils;

public final class MainActivity extends FragmentActivity {

    private ApplicationController appController = null;
    private IActivityResultListener activityResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_child_data);
            System.out.println("MAinActivity");
            // The activity is attached and init is run before the controller is asked about the
            // network or handed the event.
            appController = ApplicationController.getInstance();
            appController.setActivity(this);
            appController.init();
            if (ApplicationController.getInstance().isNetworkConnected()) {
                String mobileNumber = getIntent().getStringExtra("mobileNumber");
                String amount = getIntent().getStringExtra("amount");
                String appName = getIntent().getStringExtra("appName");
                String packageName = getIntent().getStringExtra("packageName");
                String society_tid = null;
                // society_tid is optional and stays null when the extra is missing; the udf1
                // fields downstream are then unset or empty.
                if (getIntent().getStringExtra("society_tid") != null) {
                    society_tid = getIntent().getStringExtra("society_tid");
                }

                RequestForPayuPojo requestForPayuPojo = new RequestForPayuPojo();

                // Fields are copied only when both mobileNumber and amount are present; otherwise
                // an empty request object is still passed on.
                if (mobileNumber != null && amount != null) {
                    requestForPayuPojo.setMobileNumber(mobileNumber);
                    requestForPayuPojo.setAmount(amount);
                    requestForPayuPojo.setAppName(appName);
                    requestForPayuPojo.setPackageName(packageName);
                    requestForPayuPojo.setSociety_tid(society_tid);
                }
                // Event id 0 hands the request to the controller; SplashFragment later reads a
                // RequestForPayuPojo back from its stack data.
                appController.handleEvent(0, requestForPayuPojo, true);
                Payu.setInstance(this);
            } else {
                Toast.makeText(this, "Please check your internet Connection", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            DebugUtils.printExceptionLog(" Main Activity ", e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    @Override
    public void onBackPressed() {
        // The controller gets the first chance at the back key. Default handling runs only when
        // the controller reports the key as not handled, or when the controller has already been
        // released.
        if (appController != null && !appController.appControllerBackKeyPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (appController != null) {
                appController.destroyApplicationController();
                // Cleared after teardown so the null check in onBackPressed skips the controller
                // from then on.
                appController = null;
            }
        } catch (Exception e) {
            DebugUtils.printExceptionLog(" on destroy ", e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void hideShowToolBar(int valuse) {
    }

    public void setToolBarTitle(String title) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivityResultListener() != null) {
            getActivityResultListener().onActivityResultForFragment(requestCode, resultCode, data);
        }
    }

    public IActivityResultListener getActivityResultListener() {
        return activityResultListener;
    }

    public void setActivityResultListener(IActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

}
