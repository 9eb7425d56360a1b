/*
 * Receives SMS Retriever broadcasts and, when the status is SUCCESS, pulls a digit run of up to
 * four digits out of the message text and passes it to the single static listener. Timeouts and
 * other status codes do nothing. A message that arrives while no listener is bound is dropped.
 */
package com.alnelio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Matches runs of one to four digits, so a longer number is split: "123456" yields "1234" and
     * then "56".
     */
    private String OTP_REGEX = "[0-9]{1,4}"; //up to 4 digit OTP
    private static ISmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();

        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            switch (smsRetrieverStatus.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (mListener != null) {
                        Pattern pattern = Pattern.compile(OTP_REGEX);
                        Matcher matcher = pattern.matcher(message);
                        String otpCode = null;
                        // take matches until a 4 digit one is found
                        while (matcher.find()) {
                            if (otpCode == null || otpCode.length() != 4) {
                                otpCode = matcher.group();
                            } else {
                                break;
                            }
                        }
                        mListener.messageReceived(otpCode);
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener. The field is static, so the binding is shared by every
     * receiver instance and outlives them.
     */
    public static void bindListener(ISmsListener listener) {
        mListener = listener;
    }
}
