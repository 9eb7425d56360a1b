/*
 * Reads facts about the host app and device for the SDK: the app version, the package name and the
 * AppId meta-data entry from the PackageManager, and the model, manufacturer and API level from
 * Build. Package lookups swallow NameNotFoundException and fall back to a default, so none of
 * these getters throw it. Fingerprint requests go to the DeviceFingerprint given at construction,
 * together with the stored Context.
 */
package com.valdano.intent.sdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valdano.intent.sdk.callback.FingerprintCallback;

public class AppInfo {
    private Context context;
    private DeviceFingerprint fingerprintHelper;

    public AppInfo(Context context, DeviceFingerprint fingerprintHelper) {
        this.context = context;
        this.fingerprintHelper = fingerprintHelper;
    }

    /**
     * Returns "unknown" only when the package lookup fails; a manifest without a versionName
     * yields null instead.
     */
    public String getAppVersion() {
        String version = "unknown";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.context.getPackageName(),
                    0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
        }
        return version;
    }

    public String normalizeId(String id) {
        if (id == null) {
            return null;
        }
        // Ids longer than 35 characters lose their hyphens and are upper-cased, so a 36-character
        // hyphenated UUID becomes 32 characters. Shorter ids keep their case and hyphens.
        if (id.length() > 35) {
            id = id.replaceAll("-", "").toUpperCase();
        }

        // Caps the result at 35 characters, so an id of 35 or fewer characters passes through
        // whole.
        return id.substring(0, Math.min(35, id.length()));
    }

    /**
     * The fingerprint arrives through the callback, either at once or later from a background
     * lookup.
     */
    public void requestFingerprint(FingerprintCallback callback) {
        fingerprintHelper.getFingerprint(context, callback);
    }

    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }


    public String getPackageName() {
        String packageName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return packageName;
    }

    /**
     * Returns "" when the manifest has no meta-data at all, and null when meta-data exists without
     * the com.valdano.android.sdk.AppId entry.
     */
    public String getAppId() {
        String applicationId = "";

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != applicationInfo && null != applicationInfo.metaData) {
                applicationId = applicationInfo.metaData.getString("com.valdano.android.sdk.AppId");
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return applicationId;
    }
}
