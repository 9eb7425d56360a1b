/*
 * Drives the intent SDK end to end under Robolectric and prints what each part returns. A card
 * payment goes through CardTransactionBridge to the PaymentListener, and the BrowserCallback the
 * listener saved is then given an end URL. An SMS broadcast reaches SmsOtpReader while it listens,
 * and ApiManager calls a LocalHttps server whose pin is added first. AppInfo reports package and
 * device details and a fingerprint through a callback, and the models are parsed from JSON, one of
 * them sent through a Parcel and read back. Asynchronous steps are settled by idling the main
 * looper, and the fingerprint step by polling.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;

import com.valdano.intent.sdk.bridge.CardTransactionBridge;
import com.valdano.intent.sdk.device.AppInfo;
import com.valdano.intent.sdk.device.DeviceFingerprint;
import com.valdano.intent.sdk.listener.PaymentListener;
import com.valdano.intent.sdk.model.PaymentDetails;
import com.valdano.intent.sdk.model.RequestUrl;
import com.valdano.intent.sdk.network.ApiConstants;
import com.valdano.intent.sdk.network.ApiManager;
import com.valdano.intent.sdk.otp.SmsOtpReader;
import com.valdano.intent.sdk.response.RedirectResponse;

import in.juspay.juspaysafe.BrowserCallback;
import in.juspay.juspaysafe.BrowserParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalHttps;
import testsupport.SmsPdu;

/** The intent SDK's bridge, OTP reader, pinned API calls, device info and models. */
@RunWith(RobolectricTestRunner.class)
public class IntentSdkExample {

    @Test
    public void run() throws Exception {
        // A started plain Activity gives the SMS reader, the content resolver and AppInfo a real
        // context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A card payment from the page opens the browser; its end URL gives the status.
        final BrowserCallback[] browser = new BrowserCallback[1];
        // startBrowser stores its callback in the one-element array above, because the anonymous
        // class can only write to a final local through the array's contents; the end-URL step
        // below reads it back from there.
        PaymentListener listener = new PaymentListener() {
            @Override
            public void startBrowser(BrowserParams params, BrowserCallback callback, String[] endUrls) {
                System.out.println("startBrowser: merchant " + params.getMerchantId() + ", client " + params.getClientId()
                        + ", txn " + params.getTransactionId() + ", amount " + params.getAmount() + ", url " + params.getUrl());
                browser[0] = callback;
            }

            @Override
            public void onTransactionResult(String transactionId, String status, boolean isPaymentStatus) {
                System.out.println("result: " + transactionId + " " + status + " (payment status: " + isPaymentStatus + ")");
            }

            @Override
            public void onRedirectUrl(String redirectUrl) {
                System.out.println("redirect: " + redirectUrl);
            }
        };
        CardTransactionBridge bridge = new CardTransactionBridge(listener);
        // This payload sets useJusPay and an endUrls pattern. The end-URL step below depends on
        // startBrowser having been called during this call; otherwise browser[0] is still null.
        bridge.onCardTransaction("card", "{\"useJusPay\":true,\"jusPayMerchantId\":\"society\",\"jusPayClientId\":\"society_android\","
                + "\"transactionId\":\"TXN1001\",\"redirectURL\":\"https://pay.example/card\",\"orderId\":\"ORD1\",\"amount\":250075,"
                + "\"endUrls\":[\"https://pay.example/end/.*\"]}", "cb1");
        // endUrlReached is called on a separate thread, and the join makes sure it has returned
        // before the main looper is idled to run any work it posted. The URL matches the endUrls
        // pattern given in the payload above.
        Thread thread = new Thread(() -> {
            try {
                browser[0].endUrlReached(null, new JSONObject("{\"url\":\"https://pay.example/end/SUCCESS\"}"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // This payload has only a redirectURL; the listener prints whichever of its methods the
        // bridge calls.
        bridge.onCardTransaction("card", "{\"redirectURL\":\"https://pay.example/netbanking\"}", "cb2");

        // The OTP of an SMS that arrives while listening.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // RECEIVE_SMS is granted before the reader is created and starts listening; its callback
        // prints each field it receives.
        SmsOtpReader reader = new SmsOtpReader(activity, (requestId, error, status, sessionId, payload) ->
                System.out.println("otp: request " + requestId + ", error " + error + ", status " + status + ", payload " + payload));
        reader.startListeningToOTP("session7", "6", "req1");
        // The broadcast is sent after startListeningToOTP, and the looper is idled before
        // stopListeningToOTP, so the message arrives while the reader is listening.
        activity.sendBroadcast(SmsPdu.received("OTP for your payment is 583016"));
        shadowOf(Looper.getMainLooper()).idle();
        reader.stopListeningToOTP();

        // GET and POST to a pinned HTTPS server on this machine.
        try (LocalHttps server = new LocalHttps(request -> "{\"received\":\"" + request.trim() + "\"}")) {
            // The server's pin and the loopback host are set on ApiConstants before the ApiManager
            // is built and before either call runs; the server's handler echoes the trimmed
            // request back inside a JSON object.
            ApiConstants.PINNED_CERT_HASHES.add(server.pin());
            ApiConstants.TRUSTED_HOST = "127.0.0.1";
            ApiManager apiManager = new ApiManager();
            System.out.println("GET:  " + apiManager.fetch(server.url("/v1/status"), false));
            System.out.println("POST: " + apiManager.sendRequest(server.url("/v1/txn"), null, "{\"txn\":\"TXN1001\"}").body);
        }

        // App and device details.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppInfo appInfo = new AppInfo(activity, new DeviceFingerprint());
        System.out.println("app: " + appInfo.getPackageName() + " " + appInfo.getAppVersion() + ", id "
                + appInfo.normalizeId("123e4567-e89b-12d3-a456-426614174000"));
        final boolean[] done = new boolean[1];
        appInfo.requestFingerprint(fingerprint -> {
            System.out.println("fingerprint: " + fingerprint);
            done[0] = true;
        });
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds in all, and idles the main
        // looper each round so a callback posted there can run. The loop stops as soon as the
        // callback sets done[0], and the test carries on without a line if it never does.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The models.
        System.out.println("amount: " + PaymentDetails.fromJson("{\"useJusPay\":true,\"jusPayMerchantId\":\"m\",\"jusPayClientId\":\"c\","
                + "\"transactionId\":\"t\",\"redirectURL\":\"u\",\"orderId\":\"o\",\"amount\":9900,\"endUrls\":[]}").getAmount());
        // The parsed request is given the scheme prefix to build on, and the resulting string is
        // printed.
        System.out.println("upi: " + RequestUrl.fromJsonString("{\"url\":\"pay\",\"params\":[{\"name\":\"pa\",\"value\":\"society@upi\"},"
                + "{\"name\":\"am\",\"value\":\"99.00\"}]}").appendQuery("upi://"));
        RedirectResponse response = RedirectResponse.fromJson("{\"redirectURL\":\"https://pay.example/r\","
                + "\"params\":[{\"name\":\"txn\",\"value\":\"TXN1001\"}]}");
        // The Parcel is written and then rewound to position 0 so createFromParcel reads from its
        // start. It is recycled once the copy exists, and the printed URL and query come from that
        // copy.
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RedirectResponse copy = RedirectResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        System.out.println("redirect after a parcel: " + copy.redirectUrl + copy.buildQueryString());
    }
}
