/*
 * Cordova plugin that opens the payment MainActivity with five string fields from the first JSON
 * argument and returns that screen's "data" string to JavaScript. onActivityResult resolves the
 * saved callback with success when a data string comes back, and with an error carrying an empty
 * message otherwise.
 */
package com.brivitro.plugin;

import android.content.Intent;

import com.ralvevan.payu.activity.MainActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayNpst extends CordovaPlugin {

    public CallbackContext callbackContext;
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        try {
            System.out.println(" args payment data  "+args);
            JSONObject jsonObject = new JSONObject(args.get(0).toString());
            System.out.println(" args payment data jsonObject "+jsonObject);
            Intent intentScan = new Intent(cordova.getActivity().getBaseContext(), MainActivity.class);
            intentScan.putExtra("mobileNumber",jsonObject.getString("mobileNumber"));
            intentScan.putExtra("amount",jsonObject.getString("amount"));
            intentScan.putExtra("appName",jsonObject.getString("appName"));
            intentScan.putExtra("packageName",jsonObject.getString("packageName"));
            intentScan.putExtra("society_tid",jsonObject.getString("society_tid"));
            // Tying the Intent to this app's own package means it resolves only to a component
            // inside the host app.
            intentScan.setPackage(cordova.getActivity().getApplicationContext().getPackageName());
            // The callback is saved before the launch. A later execute replaces it, so only the
            // latest JavaScript call receives a result.
            this.callbackContext = callbackContext;
            cordova.startActivityForResult(this,intentScan, 11);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }

        return true;
    }
    private void updateUI() {
        this.callbackContext.success("Hello Jordan ");
    }
    private void echo(String msg, CallbackContext callbackContext) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The request code and result code are not checked. Each missing level (no Intent, no
        // extras, no "data" value) ends in an error with an empty message.
        if (intent != null) {
            if (intent.getExtras() != null) {
                if (intent.getExtras().get("data") != null) {
                    String tempData = (String) intent.getExtras().get("data");
                    this.callbackContext.success(tempData);
                } else {
                    this.callbackContext.error("");
                }
            } else {
                this.callbackContext.error("");
            }
        } else {
            // The payment screen closed without a result
            this.callbackContext.error("");
        }
    }
}
