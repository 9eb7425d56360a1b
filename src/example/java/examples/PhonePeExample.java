/*
 * Sends one request through HttpAsyncTask to a LocalHttps server and prints what the listener
 * receives along with its tag. The server echoes the trimmed request in a JSON body, and the test
 * polls the main looper until the listener has run.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.payu.phonepe.network.HttpAsyncTask;
import com.payu.phonepe.network.PayURequest;

import java.lang.ref.WeakReference;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalHttps;

/** An HTTPS request with its loading dialog, answered to the listener. */
@RunWith(RobolectricTestRunner.class)
public class PhonePeExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (LocalHttps server = new LocalHttps(request -> "{\"status\":1,\"request\":\"" + request.trim() + "\"}")) {
            // Setting the default socket factory affects every HttpsURLConnection created
            // afterwards in the process, so it is done before the task opens its connection.
            HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingContext().getSocketFactory());
            PayURequest request = new PayURequest();
            request.setUrl(server.url("/merchant/postservice.php?form=2"));
            request.setBody("key=merchant&command=verify_payment&var1=TXN1001");
            final boolean[] done = new boolean[1];
            new HttpAsyncTask(new WeakReference<>(activity), (response, tag) -> {
                System.out.println(tag + " answered: " + response);
                done[0] = true;
            }, "verify_payment", true).execute(request);
            // Runs up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round
            // so the task's result can reach the listener. The loop ends early once done[0] is
            // set, and the server closes when the try block ends either way.
            for (int i = 0; i < 500 && !done[0]; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
