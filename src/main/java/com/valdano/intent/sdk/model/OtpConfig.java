package com.valdano.intent.sdk.model;

import java.util.Locale;

/**
 * How an OTP is found in an SMS. The key is the OTP's length in digits, such as "6"; a key that is
 * not a number from 4 to 8 gives the default of 6 digits. otpRegex captures the OTP as group 1, a
 * run of exactly that many digits.
 */
public class OtpConfig {

    private static final int DEFAULT_LENGTH = 6;

    public String otpRegex;

    public static OtpConfig fromKey(String key) {
        int length = DEFAULT_LENGTH;
        if (key != null && key.trim().matches("[4-8]")) {
            length = Integer.parseInt(key.trim());
        }
        OtpConfig otpConfig = new OtpConfig();
        otpConfig.otpRegex = String.format(Locale.US, "(?<!\\d)(\\d{%d})(?!\\d)", length);
        return otpConfig;
    }
}
