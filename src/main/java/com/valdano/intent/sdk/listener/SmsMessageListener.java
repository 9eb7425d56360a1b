package com.valdano.intent.sdk.listener;

/**
 * Receives each incoming SMS: the SIM slot it came in on and its full text.
 */
public interface SmsMessageListener {

    void onSmsReceived(String simSlot, String message);
}
