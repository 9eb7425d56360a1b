package com.valdano.intent.sdk.network;

import com.valdano.intent.sdk.device.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

public class ApiConnection {

    private HttpURLConnection httpConnection;
    private HttpsURLConnection httpsConnection;
    private boolean secure;

    public ApiConnection(URL url, boolean doPost) throws Exception {
        // The secure flag is fixed here, so exactly one of the two connection fields is ever
        // non-null.
        secure = url.toString().startsWith("https://");
        if (secure) {
            try {
                httpsConnection = (HttpsURLConnection) url.openConnection();
                configure(httpsConnection, doPost);
                httpsConnection.setSSLSocketFactory(new PinnedSocketFactory());
                httpsConnection.setHostnameVerifier(new TrustedHostVerifier());
            } catch (Exception e) {
                // Any failure in this branch, including a failed cast or a socket factory error,
                // is replaced by this generic exception, and the cause is not kept.
                throw new Exception("Failed to connect to server.");
            }
        } else {
            // The plain branch installs no socket factory or verifier, and its exceptions
            // propagate unchanged.
            httpConnection = (HttpURLConnection) url.openConnection();
            configure(httpConnection, doPost);
        }
    }

    private void configure(HttpURLConnection connection, boolean doPost) throws Exception {
        // Both limits are 15000 ms, so a stalled connect or read fails after 15 seconds.
        connection.setReadTimeout(15000);
        connection.setConnectTimeout(15000);
        if (doPost) {
            connection.setRequestMethod("POST");
            // setDoOutput(true) is required before getOutputStream can be used to write the body.
            connection.setDoOutput(true);
        } else {
            connection.setRequestMethod("GET");
        }
    }

    private HttpURLConnection activeConnection() {
        // Returns the field set by the constructor's branch; the other field stays null.
        return secure ? httpsConnection : httpConnection;
    }

    public void setHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            activeConnection().setRequestProperty(entry.getKey(), entry.getValue());
            Logger.info("APIManager: Header", entry.getKey() + ":" + entry.getValue());
        }
    }

    public void setUseCaches(boolean useCaches) {
        activeConnection().setUseCaches(useCaches);
    }

    public void setDefaultUseCaches(boolean useCaches) {
        activeConnection().setDefaultUseCaches(useCaches);
    }

    void connect() throws IOException {
        if (secure) {
            // Both branches call connect on the same object that activeConnection would return.
            httpsConnection.connect();
        } else {
            httpConnection.connect();
        }
    }

    int getResponseCode() throws IOException {
        return activeConnection().getResponseCode();
    }

    URL getUrl() {
        return activeConnection().getURL();
    }

    InputStream getInputStream() throws IOException {
        return activeConnection().getInputStream();
    }

    OutputStream getOutputStream() throws IOException {
        return activeConnection().getOutputStream();
    }

    InputStream getErrorStream() throws IOException {
        return activeConnection().getErrorStream();
    }

    public boolean isSecure() {
        return secure;
    }

    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        // A plain connection yields an empty array, so a loop over the result makes no passes.
        return secure ? httpsConnection.getServerCertificates() : new Certificate[0];
    }
}
