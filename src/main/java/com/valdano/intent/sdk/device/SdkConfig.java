package com.valdano.intent.sdk.device;

/**
 * Settings the integrating app may change before using the SDK.
 */
public class SdkConfig {

    /**
     * When true, the fingerprint is the hashed ANDROID_ID and the advertising id is not asked for.
     */
    public static volatile boolean skipAdvertisingId = false;

    public static boolean shouldSkipAdvertisingId() {
        return skipAdvertisingId;
    }
}
