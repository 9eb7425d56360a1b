/*
 * Tests CardTransactionBridge, which parses a JSON payment description, hands browser parameters,
 * a callback and the end-URL patterns to a PaymentListener, and reports the callback's events back
 * to that listener as transaction results. Recorder keeps whatever each listener method receives,
 * so the assertions can check every call. Callback events are fired from a worker thread and from
 * the test thread, and the main looper is idled after each, so results posted to it are delivered
 * before the checks.
 */
package com.valdano.intent.sdk.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valdano.intent.sdk.listener.PaymentListener;

import java.util.ArrayList;
import java.util.List;

import in.juspay.juspaysafe.BrowserCallback;
import in.juspay.juspaysafe.BrowserParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardTransactionBridgeTest {

    /**
     * The amount is given as the integer 12345, and the browser parameters are expected to carry
     * it as "123.45", so the bridge divides by 100.
     */
    private static final String PAYMENT = "{\"useJusPay\":true,\"jusPayMerchantId\":\"m1\",\"jusPayClientId\":\"c1\","
            + "\"transactionId\":\"T9\",\"redirectURL\":\"https://pay.example/r\",\"orderId\":\"O1\",\"amount\":12345,"
            + "\"endUrls\":[\"https://pay.example/end/.*\"]}";

    /**
     * Every listener call is captured: the browser arguments in fields, each transaction result as
     * one "id status flag" string in call order, and the last redirect URL.
     */
    static class Recorder implements PaymentListener {
        BrowserParams params;
        BrowserCallback callback;
        String[] endUrls;
        final List<String> results = new ArrayList<>();
        String redirect;

        @Override
        public void startBrowser(BrowserParams browserParams, BrowserCallback callback, String[] endUrls) {
            this.params = browserParams;
            this.callback = callback;
            this.endUrls = endUrls;
        }

        @Override
        public void onTransactionResult(String transactionId, String status, boolean isPaymentStatus) {
            results.add(transactionId + " " + status + " " + isPaymentStatus);
        }

        @Override
        public void onRedirectUrl(String redirectUrl) {
            redirect = redirectUrl;
        }
    }

    @Test
    public void paymentOpensBrowserAndEndUrlGivesStatus() throws Exception {
        Recorder recorder = new Recorder();
        new CardTransactionBridge(recorder).onCardTransaction("card", PAYMENT, "cb");

        assertEquals("m1", recorder.params.getMerchantId());
        assertEquals("c1", recorder.params.getClientId());
        assertEquals("T9", recorder.params.getTransactionId());
        assertEquals("https://pay.example/r", recorder.params.getUrl());
        assertEquals("123.45", recorder.params.getAmount());
        assertArrayEquals(new String[]{"https://pay.example/end/.*"}, recorder.endUrls);

        // A separate thread fires the end-URL callback, as a browser running off the main thread
        // would; join then idle lets any result the bridge posted to the main looper arrive.
        Thread browser = new Thread(() -> {
            try {
                // The status is taken from the last path segment of the reached URL, here SUCCESS,
                // which matches the end-URL pattern given in the payment.
                recorder.callback.endUrlReached(null, new JSONObject("{\"url\":\"https://pay.example/end/SUCCESS\"}"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        browser.start();
        browser.join();
        shadowOf(Looper.getMainLooper()).idle();
        // the browser may call from the main thread as well
        recorder.callback.endUrlReached(null, new JSONObject("{\"url\":\"https://pay.example/end/FAILURE\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // An abort gives USER_CANCELED with the payment-status flag false, unlike the two end-URL
        // results.
        recorder.callback.onTransactionAborted(new JSONObject());

        assertEquals(List.of("T9 SUCCESS true", "T9 FAILURE true", "T9 USER_CANCELED false"), recorder.results);

        // a payment without end URLs opens the browser with none
        Recorder withoutEndUrls = new Recorder();
        // Removing the endUrls key, leading comma included, leaves JSON that still parses, and the
        // listener then gets an empty array rather than null.
        new CardTransactionBridge(withoutEndUrls).onCardTransaction("card", PAYMENT.replace(",\"endUrls\":[\"https://pay.example/end/.*\"]", ""), "cb");
        assertEquals("T9", withoutEndUrls.params.getTransactionId());
        assertArrayEquals(new String[0], withoutEndUrls.endUrls);
    }

    @Test
    public void unparsableDetailsFallBackToTheRedirectUrl() {
        Recorder recorder = new Recorder();
        // JSON with only a redirect URL lacks the keys needed for the browser, so the listener is
        // sent to that URL and startBrowser is never called.
        new CardTransactionBridge(recorder).onCardTransaction("card", "{\"redirectURL\":\"https://pay.example/r\"}", "cb");
        assertEquals("https://pay.example/r", recorder.redirect);
        assertNull(recorder.params);

        // The same Recorder is reused; its redirect still holding the earlier URL shows this empty
        // JSON produced no redirect call with a null URL, and it produced no result either.
        new CardTransactionBridge(recorder).onCardTransaction("card", "{}", "cb");
        assertEquals("https://pay.example/r", recorder.redirect);
        assertEquals(0, recorder.results.size());
    }
}
