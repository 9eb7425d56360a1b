/*
 * Launches SocietyBBPSActivity with fixed sample extras and shows any string it returns under the
 * "data" key as a long toast.
 */
package com.alnelio.societybbps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class TestingActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intentScan = new Intent(this, SocietyBBPSActivity.class);
        intentScan.putExtra("mobileNumber","9000000000");
        intentScan.putExtra("xToken","YOUR_X_TOKEN");
        intentScan.putExtra("appName","Demo App");
        intentScan.putExtra("packageName","com.example.demoapp");
        intentScan.putExtra("userId","108");
        intentScan.putExtra("tanantID","1");
        startActivityForResult(intentScan, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Each level is checked for null because the launched screen can close without a result
        // Intent, without extras or without a "data" entry. The request and result codes are not
        // compared.
        if (intent != null) {
            if (intent.getExtras() != null) {
                if (intent.getExtras().get("data") != null) {
                    String tempData = (String) intent.getExtras().get("data");
                    Toast.makeText(this, tempData, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
