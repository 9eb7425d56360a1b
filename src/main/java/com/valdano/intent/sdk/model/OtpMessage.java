/*
 * Holds one OTP string in a public field.
 */
package com.valdano.intent.sdk.model;

public class OtpMessage {

    public String otp;

    public OtpMessage(String otp) {
        this.otp = otp;
    }
}
