/*
 * Cordova plugin that opens SocietyBBPSActivity with user and device values copied from the first
 * JSON argument, then answers JavaScript with the string the activity returns. execute stores the
 * callback and starts the activity for a result. onActivityResult later replies on that stored
 * callback: success when a data extra is present, error otherwise. Every action name is handled
 * the same way.
 */
package com.melnelix.society_plugin;

import android.content.Intent;

import com.alnelio.societybbps.SocietyBBPSActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bbps_plugin extends CordovaPlugin {


   /**
    * Set just before the activity starts and read in onActivityResult. A second execute before the
    * result arrives replaces it, so the earlier call gets no answer.
    */
   public CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        try {
            // Reparsing the toString of args[0] accepts either a JSON object or a string holding
            // JSON. Empty args throw, and the exception is answered as an error.
            JSONObject arrayItem = new JSONObject(args.get(0).toString());
            Intent intentScan = new Intent(cordova.getActivity().getBaseContext(), SocietyBBPSActivity.class);
            // Each extra must exist in args[0] or getString throws. The exception is caught and
            // answered as an error. Key names such as tanantID must match what the receiver reads.
            intentScan.putExtra("mobileNumber", arrayItem.getString("mobileNumber"));
            intentScan.putExtra("xToken", arrayItem.getString("xToken"));
            intentScan.putExtra("appName", arrayItem.getString("appName"));
            intentScan.putExtra("packageName", arrayItem.getString("packageName"));
            intentScan.putExtra("userId", arrayItem.getString("userId"));
            intentScan.putExtra("tanantID", arrayItem.getString("tanantID"));
            intentScan.putExtra("imeiCode", arrayItem.getString("imeiCode"));
            intentScan.putExtra("deviceIP", arrayItem.getString("deviceIP"));
            // Limits the intent to this app's own package.
            intentScan.setPackage(cordova.getActivity().getApplicationContext().getPackageName());
            this.callbackContext = callbackContext;
            // onActivityResult does not check request code 11, so any result routed to this plugin
            // is treated as the bill-pay result.
            cordova.startActivityForResult(this, intentScan, 11);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
        return true;
    }
    private void initBBPS(String message, CallbackContext callbackContext) {
        if (message != null && message.length() > 0) {
            callbackContext.success(message);
        } else {
            callbackContext.error("Expected one non-empty string argument.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not checked. A data extra is the only path to success, and a missing
        // intent, missing extras or missing data extra each end in an error with an empty message.
        if (intent != null) {
            if (intent.getExtras() != null) {
                if (intent.getExtras().get("data") != null) {
                    String tempData = (String) intent.getExtras().get("data");
                    callbackContext.success(tempData);
                } else {
                    callbackContext.error("");
                }

            } else {
                callbackContext.error("");
            }
        } else {
            // Bill pay closed without a result
            callbackContext.error("");
        }
    }

}
