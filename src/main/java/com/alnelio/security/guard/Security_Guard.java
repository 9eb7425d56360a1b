/*
 * Cordova plugin that opens SGMainActivity in the host app with screenType, ownerId and tenantId
 * taken from the first JSON argument, then reports back once that screen closes. execute does not
 * look at the action name; it starts the activity and keeps the callback, which onActivityResult
 * later resolves with a bare success.
 */
package com.alnelio.security.guard;

import android.content.Intent;
import android.os.Build;

import com.ralvevan.securemygate.activity.SGMainActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Security_Guard extends CordovaPlugin {

    CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        try {
            // A missing key or an empty args array throws JSONException, which the catch below
            // turns into an error callback; execute still returns true.
            JSONObject jsonObject = new JSONObject(args.get(0).toString());
            Intent intentScan = new Intent(cordova.getActivity().getBaseContext(), SGMainActivity.class);
            intentScan.putExtra("screenType",jsonObject.getString("screenType"));
            intentScan.putExtra("ownerId",jsonObject.getString("ownerId"));
            intentScan.putExtra("tenantId",jsonObject.getString("tenantId"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT)
                intentScan.setPackage(cordova.getActivity().getApplicationContext().getPackageName());
            cordova.startActivityForResult(this, intentScan, 11);
            this.callbackContext = callbackContext;
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
        return true;
    }

    private void echo(String msg, CallbackContext callbackContext) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The request code and result code are not checked; any return from the launched screen
        // counts as success.
        if(callbackContext != null) {
            callbackContext.success();
        }
    }
}
