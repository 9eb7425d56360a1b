/*
 * Produces a hashed device fingerprint and hands it to a FingerprintCallback. getFingerprint picks
 * one of two paths. When SdkConfig says to skip the advertising ID, the ANDROID_ID is hashed and
 * reported at once, without caching. Otherwise an AsyncTask fetches the Google advertising ID off
 * the main thread, hashes it or falls back to the ANDROID_ID, and stores the result in a static
 * field shared by all instances. Later async requests are answered from that field.
 */
package com.valdano.intent.sdk.device;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valdano.intent.sdk.callback.FingerprintCallback;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceFingerprint {

    /**
     * One core thread runs the work. Further tasks wait in a queue of 10, then extra threads up to
     * 100 are started, and idle extra threads end after 1000 seconds.
     */
    private final Executor executor = new ThreadPoolExecutor(1, 100, 1000, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(10));


    static volatile String fingerprint;

    /**
     * This call blocks on Play services, so it runs only from doInBackground. Any failure is
     * logged and turned into null, which selects the ANDROID_ID fallback.
     */
    @WorkerThread
    private String fetchAdvertisingId(Context ctx) {
        String adId = null;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
            if (null != info) {
                adId = info.getId();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return adId;
    }

    private void useAndroidIdFingerprint(ContentResolver contentResolver, FingerprintCallback callback) {
        String deviceId = DeviceIdHasher.hash(Settings.Secure.getString(contentResolver, android.provider.Settings.Secure.ANDROID_ID));
        Logger.log(" Device Finger Print via earlier mechanism as " + deviceId);
        if (callback != null) {
            callback.onFingerprintReceived(deviceId);

        }
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchFingerprintAsync(Context ctx, final FingerprintCallback callback) {

        // A cached value answers the callback on the caller's thread. With a null callback,
        // nothing is reported.
        if (fingerprint != null && callback != null) {
            callback.onFingerprintReceived(fingerprint);

        }

        synchronized (DeviceFingerprint.class) {
            // A lookup starts only while no fingerprint is cached, and this check runs under the
            // class lock.
            if (fingerprint == null) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return fetchAdvertisingId(ctx);

                    }

                    @Override
                    protected void onPostExecute(String adId) {
                        super.onPostExecute(adId);

                        if (adId != null) {
                            fingerprint = DeviceIdHasher.hash(adId);
                            Logger.log("IntentSdk", " Device Finger Print via new mechanism as " + fingerprint);
                        } else {
                            fingerprint = DeviceIdHasher.hash(Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                            Logger.log("IntentSdk", " Device Finger Print via old mechanism as ad Id was not available:" + fingerprint);
                        }

                        if (callback != null) {

                            callback.onFingerprintReceived(fingerprint);
                        }

                    }
                }.executeOnExecutor(executor);
            }

        }
    }


    public void getFingerprint(Context ctx, FingerprintCallback callback) {
        if (SdkConfig.shouldSkipAdvertisingId()) {
            useAndroidIdFingerprint(ctx.getContentResolver(), callback);
        } else {
            fetchFingerprintAsync(ctx, callback);
        }

    }
}
