package com.valdano.intent.sdk.listener;

import in.juspay.juspaysafe.BrowserCallback;
import in.juspay.juspaysafe.BrowserParams;

/**
 * Implemented by the host of the payment web page: it opens the card payment browser and receives
 * each transaction's result.
 */
public interface PaymentListener {

    void startBrowser(BrowserParams browserParams, BrowserCallback callback, String[] endUrls);

    void onTransactionResult(String transactionId, String status, boolean isPaymentStatus);

    void onRedirectUrl(String redirectUrl);
}
