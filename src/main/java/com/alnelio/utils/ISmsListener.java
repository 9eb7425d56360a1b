/*
 * Callback through which SmsReceiver hands each extracted OTP string, possibly null, to its bound
 * listener.
 */
package com.alnelio.utils;

public interface ISmsListener {
    void messageReceived(String messageText);
}
