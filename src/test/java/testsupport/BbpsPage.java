package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.WebView;

import com.alnelio.societybbps.R;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * The BBPS web page, which can't be had: its calls to bill pay's JavaScript interface
 * ("javascript_object"), made on a looper thread of their own as the WebView's bridge makes them.
 */
public final class BbpsPage {

    private BbpsPage() {
    }

    public static void call(Activity billPay, String method, String argument) throws Exception {
        WebView webView = billPay.findViewById(R.id.webView);
        Object pageInterface = shadowOf(webView).getJavascriptInterface("javascript_object");
        Method call = pageInterface.getClass().getMethod(method, String.class);
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(bridge.getLooper()).post(() -> {
            try {
                call.invoke(pageInterface, argument);
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                done.countDown();
            }
        });
        done.await();
        bridge.quitSafely();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
