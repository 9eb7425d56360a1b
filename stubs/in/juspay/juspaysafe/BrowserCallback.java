package in.juspay.juspaysafe;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Stand-in for Juspay's browser callback, which no registry serves: the payment browser calls it
 * when the page reaches an end URL ({"url":...}) or the user aborts.
 */
public abstract class BrowserCallback {

    public abstract void endUrlReached(WebView webView, JSONObject params);

    public abstract void onTransactionAborted(JSONObject jsonObject);
}
