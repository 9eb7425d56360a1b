/*
 * Static helpers for SMS and phone permissions: one maps a denied permission to an error code
 * string, and the other checks whether a permission is currently granted.
 */
package com.valdano.intent.sdk.otp;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static String toDeniedCode(String permission) {
        // Any permission other than the four listed gives null.
        String result = null;
        // permission must not be null, since switching on a null String throws a
        // NullPointerException.
        switch (permission) {
            case Manifest.permission.READ_SMS:
                result = "PERMISSION_DENIED_READ_SMS";
                break;
            case Manifest.permission.RECEIVE_SMS:
                result = "PERMISSION_DENIED_RECEIVE_SMS";
                break;
            case Manifest.permission.SEND_SMS:
                result = "PERMISSION_DENIED_SEND_SMS";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                result = "PERMISSION_DENIED_READ_PHONE_STATE";
                break;
        }
        return result;
    }

    public static boolean isPermissionGranted(Activity activity, String permission) {
        int permissionGranted = ContextCompat.checkSelfPermission(activity, permission);
        // Only PERMISSION_GRANTED counts as granted.
        return permissionGranted == PackageManager.PERMISSION_GRANTED;
    }
}
