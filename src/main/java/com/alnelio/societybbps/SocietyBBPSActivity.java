/*
 * Entry screen for bill pay. It copies the caller's identity and session values from the launching
 * Intent into the shared Constants singleton and registers itself with ApplicationController. It
 * then shows the BBPSHome fragment in its frame layout. Constants must be filled here because
 * BBPSHome reads those values when its view is created.
 */
package com.alnelio.societybbps;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alnelio.societybbps.fragment.BBPSHome;
import com.alnelio.societybbps.framework.ApplicationController;
import com.alnelio.societybbps.utils.Constants;

public class SocietyBBPSActivity extends Activity {

    private FrameLayout frame_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set only when the theme supplies an action bar, and any failure is just
        // logged so that setup goes on.
        try {
            if(getActionBar() != null) {
                getActionBar().setTitle("Bill Pay");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shared controller is given this activity before init runs.
        ApplicationController appController = ApplicationController.getInstance();
        appController.setActivity(this);
        appController.init();


        // Extras the caller did not send come back as null and are stored as null. "tanantID" is
        // the key spelling callers must use.
        String mobileNumber = getIntent().getStringExtra("mobileNumber");
        String xToken = getIntent().getStringExtra("xToken");
        String appName = getIntent().getStringExtra("appName");
        String packageName = getIntent().getStringExtra("packageName");
        String userId = getIntent().getStringExtra("userId");
        String tanantID = getIntent().getStringExtra("tanantID");
        String imeiCode = getIntent().getStringExtra("imeiCode");
        String deviceIP = getIntent().getStringExtra("deviceIP");
        Constants.getInstance().setAPP_NAME(appName);
        Constants.getInstance().setUSER_MOBILE_NO(mobileNumber);
        Constants.getInstance().setAppPackageName(packageName);
        Constants.getInstance().setxToken(xToken);
        Constants.getInstance().setUSER_ID(userId);
        Constants.getInstance().setImeiCode(imeiCode);
        Constants.getInstance().setDeviceIP(deviceIP);
        Constants.getInstance().setTENANT_ID(tanantID);

        setContentView(R.layout.activity_main_bbps);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout_bbps);

        // A screen rebuilt by the system gets its bill pay page back from the saved state
        if (savedInstanceState == null) {
            FragmentManager fragMan = getFragmentManager();
            FragmentTransaction fragTransaction = fragMan.beginTransaction();

            fragTransaction.add(R.id.frame_layout_bbps, new BBPSHome(), "fragment");
            fragTransaction.commit();
        }

    }
}
