package com.valdano.intent.sdk.listener;

/**
 * Receives the result of OTP listening: an error JSON or a status JSON, with the payload envelope.
 */
public interface OtpListener {

    void onOtpResult(String requestId, String error, String status, String sessionId, String payload);
}
