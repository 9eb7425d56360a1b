package com.valdano.intent.sdk.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.valdano.intent.sdk.device.Logger;
import com.valdano.intent.sdk.listener.SmsMessageListener;

/**
 * Reads the PDUs of an SMS_RECEIVED broadcast and hands the whole text, its parts joined, to the
 * listener with the SIM slot the message came in on ("" when the broadcast names none).
 */
public class SmsReceiver extends BroadcastReceiver {

    private SmsMessageListener listener;

    public void setListener(SmsMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        try {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0) {
                return;
            }
            StringBuilder body = new StringBuilder();
            for (SmsMessage message : messages) {
                if (message != null) {
                    body.append(message.getMessageBody());
                }
            }
            int slot = intent.getIntExtra("android.telephony.extra.SLOT_INDEX", intent.getIntExtra("slot", -1));
            listener.onSmsReceived(slot < 0 ? "" : String.valueOf(slot), body.toString());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
