/*
 * Receives card payment requests from JavaScript in a WebView, parses them into PaymentDetails and
 * asks the PaymentListener to open a browser with those details and a callback. The callback
 * records the outcome with GodelTracker and then reports it through the same listener. If the
 * request JSON does not parse as payment details, the code instead reads a redirect URL from it
 * and passes that to the listener.
 */
package com.valdano.intent.sdk.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valdano.intent.sdk.listener.PaymentListener;
import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.device.Logger;
import com.valdano.intent.sdk.model.PaymentDetails;

import in.juspay.godel.analytics.GodelTracker;
import in.juspay.juspaysafe.BrowserCallback;
import in.juspay.juspaysafe.BrowserParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CardTransactionBridge {

    private PaymentListener listener;

    public CardTransactionBridge(PaymentListener listener){
        this.listener  = listener;
    }

    @JavascriptInterface
    public void onCardTransaction(String event, String params, String callbackTransactionId){
        // Nothing happens when params is null or empty or no listener was given.
        if(params != null && params.length() > 0 && listener != null){
            try{
                final PaymentDetails details = PaymentDetails.fromJson(params);
                // A null result from fromJson is ignored with no report to the listener.
                if(details != null){
                    BrowserCallback callback = new BrowserCallback() {
                        @Override
                        public void endUrlReached(final WebView webView, final JSONObject params) {
                            // handled on the main thread, whichever thread the browser calls from
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    String status = "UNKNOWN";
                                    boolean isPaymentStatus = false;
                                    // Without a "url" key the status stays "UNKNOWN" and
                                    // isPaymentStatus stays false.
                                    if(params.has("url")){
                                        try {
                                            // the status is the last path segment of the end URL
                                            String[] splitUrl = params.getString("url").split("/");
                                            status = splitUrl[splitUrl.length-1];
                                            isPaymentStatus = true;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    String paymentStatus = GodelTracker.FAILURE;
                                    // The SUCCESS constant is used as a regular expression that
                                    // must match the whole status; every other status, "UNKNOWN"
                                    // included, is tracked as a failure.
                                    if(status.matches(GodelTracker.SUCCESS)){
                                        paymentStatus = GodelTracker.SUCCESS;
                                    }
                                    GodelTracker.getInstance().trackPaymentStatus(details.getTransactionId(), paymentStatus);
                                    // The raw status segment goes to the listener, not the tracked
                                    // success or failure value.
                                    listener.onTransactionResult(details.getTransactionId(), status, isPaymentStatus);
                                }
                            });
                        }

                        @Override
                        public void onTransactionAborted(JSONObject jsonObject) {
                            // Unlike endUrlReached, this runs on whatever thread calls the
                            // callback.
                            GodelTracker.getInstance().trackPaymentStatus(details.getTransactionId(), GodelTracker.CANCELLED);
                            listener.onTransactionResult(details.getTransactionId(), "USER_CANCELED", false);
                        }
                    };
                    BrowserParams browserParams = new BrowserParams();
                    browserParams.setMerchantId(details.getJusPayMerchantId());
                    browserParams.setClientId(details.getJusPayClientId());
                    browserParams.setTransactionId(details.getTransactionId());
                    browserParams.setUrl(details.getRedirectUrl());
                    browserParams.setAmount(details.getAmount());
                    // The end URLs from the details go to the listener with the browser
                    // parameters.
                    listener.startBrowser(browserParams, callback, details.getEndUrls());
                }
            } catch (JSONException e) {
                // Reached when the JSON does not parse as payment details; the same params are
                // then read as a plain JSON object for a redirect URL.
                Logger.log(e);

                //try to get redirect URL
                try {
                    JSONObject request = new JSONObject(params);
                    String redirectURL  = JsonUtils.getString(request, "redirectURL", true, true);
                    listener.onRedirectUrl(redirectURL);
                } catch (JSONException e1) {
                    // If params is not valid JSON at all, the error is only logged and the
                    // listener hears nothing.
                    Logger.log(e1);
                }
            }
        }
    }
}
