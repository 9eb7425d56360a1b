package com.alnelio.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This app's hash for the SMS Retriever: a retrieved SMS must end with it. For each signing
 * certificate, the SHA-256 of "package name, a space, the certificate in lower-case hex" is cut to
 * its first 9 bytes and written as 11 Base64 characters.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String TAG = "AppSignatureHelper";
    private static final int HASHED_BYTES = 9;
    private static final int HASH_LENGTH = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * One hash per signing certificate; empty when the package can't be read.
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    String hash = hash(packageName, signature.toCharsString());
                    Log.d(TAG, "Hash for " + packageName + ": " + hash);
                    appCodes.add(hash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
            String base64 = Base64.encodeToString(Arrays.copyOfRange(digest, 0, HASHED_BYTES), Base64.NO_PADDING | Base64.NO_WRAP);
            return base64.substring(0, HASH_LENGTH);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
