/*
 * Checks HttpAsyncTask end to end under Robolectric. A PayURequest with a URL and a form body is
 * run against a local HTTPS server from LocalHttps, whose handler returns "answer to " plus the
 * request as it saw it. The test then polls the main looper until the listener has the reply,
 * prefixed with the task's tag. It also checks that a loading dialog is shown while the request
 * runs and is gone afterwards.
 */
package com.payu.phonepe.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.LocalHttps;

@RunWith(RobolectricTestRunner.class)
public class HttpAsyncTaskTest {

    @Test
    public void requestIsPostedOverTlsAndAnsweredToTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Saved so that finally can put it back, because setDefaultSSLSocketFactory affects every
        // later HttpsURLConnection in the JVM.
        SSLSocketFactory platform = HttpsURLConnection.getDefaultSSLSocketFactory();
        try (LocalHttps server = new LocalHttps(request -> "answer to " + request)) {
            HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingContext().getSocketFactory());
            PayURequest request = new PayURequest();
            request.setUrl(server.url("/merchant/postservice"));
            request.setBody("command=verify_payment&var1=T1");

            AtomicReference<String> answer = new AtomicReference<>();
            new HttpAsyncTask(new WeakReference<>(activity), (response, tag) -> answer.set(tag + ": " + response),
                    "verify", true).execute(request);
            // The dialog is already showing right after execute(), before any reply has come.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // At most 500 rounds of 10 ms, about five seconds. The request runs off the main
            // thread, so each round sleeps and then idles the main looper so that the listener
            // call posted there can run.
            for (int i = 0; i < 500 && answer.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The expected text traces the whole path: the tag "verify", then the handler's
            // "answer to ", then the method, path and body the server received.
            assertEquals("verify: answer to POST /merchant/postservice command=verify_payment&var1=T1", answer.get());
            assertFalse(loading.isShowing());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(platform);
        }
    }
}
