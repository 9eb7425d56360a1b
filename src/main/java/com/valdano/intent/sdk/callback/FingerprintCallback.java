package com.valdano.intent.sdk.callback;

/**
 * Receives the hashed device fingerprint.
 */
public interface FingerprintCallback {

    void onFingerprintReceived(String fingerprint);
}
