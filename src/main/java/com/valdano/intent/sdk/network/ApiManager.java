/*
 * Sends HTTP requests through ApiConnection and turns the replies into ApiResponse values. fetch
 * and fetchWithHeaders perform a synchronous GET and throw when the status is not 2xx. sendRequest
 * performs a synchronous POST and records any error in the response instead of throwing. sendAsync
 * runs sendRequest on a thread pool through an AsyncTask and hands the result to an ApiCallback.
 * readResponse connects, rejects HTTPS servers whose certificate keys match no pinned hash, then
 * reads the status and the body.
 */
package com.valdano.intent.sdk.network;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.valdano.intent.sdk.device.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

public class ApiManager {

    private final Executor executor;

    /**
     * statusCode stays -1 and success stays false unless a status is read, so -1 means the request
     * failed before the server answered.
     */
    public static class ApiResponse {
        public String body;
        public Throwable exception;
        public int statusCode;
        public boolean success;

        public ApiResponse() {
            this.statusCode = -1;
            this.success = false;
        }
    }

    public ApiManager() {
        // The pool keeps 3 core threads and queues up to 100 tasks; extra threads, up to 100,
        // start only once the queue is full and exit after 1000 idle seconds. Past that point the
        // default policy rejects new tasks with RejectedExecutionException.
        executor = new ThreadPoolExecutor(3, 100, 1000L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(100));
    }

    @SuppressLint("StaticFieldLeak")
    public String fetch(String urlString, boolean useCache) throws Exception {
        return fetchWithHeaders(urlString, useCache, null);
    }

    public String fetchWithHeaders(String urlString,
                                   boolean useCache,
                                   Map<String, String> headers) throws Exception {
        URL url = new URL(urlString);
        Logger.info("APIManager: URL", url.toString());

        ApiConnection apiConnection = openConnection(url, false);
        apiConnection.setUseCaches(useCache);
        if (headers != null) {
            apiConnection.setHeaders(headers);
        }

        // GET responses are read without logging. A non-2xx status turns the error body, which may
        // be null, into the thrown exception's message.
        ApiResponse response = readResponse(apiConnection, false);
        if (!response.success) {
            throw new Exception(response.body);
        }
        return response.body;
    }

    @SuppressLint("StaticFieldLeak")
    void sendAsync(final String urlString,
                   final Map<String, String> headers,
                   final String body,
                   @NonNull final ApiCallback callback) {

        // doInBackground runs on the executor's thread, and onPostExecute runs on the main thread,
        // so the callback is invoked on the main thread.
        new AsyncTask<Void, Void, ApiResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return sendRequest(urlString, headers, body);
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                super.onPostExecute(response);
                deliverResult(response, callback);
            }
        }.executeOnExecutor(executor);
    }

    public ApiResponse sendRequest(String urlString,
                                   Map<String, String> headers,
                                   String body) {
        // If a step below throws before readResponse returns, this default object is returned with
        // statusCode -1 and the exception attached.
        ApiResponse response = new ApiResponse();
        try {
            URL url = new URL(urlString);
            Logger.info("APIManager: URL", url.toString());
            ApiConnection apiConnection = openConnection(url, true);
            apiConnection.setDefaultUseCaches(false);
            apiConnection.setUseCaches(false);

            if (headers != null) {
                apiConnection.setHeaders(headers);
            }

            if (body != null) {
                // getOutputStream connects implicitly, so the later connect() in readResponse has
                // no further effect. getBytes uses the platform default charset.
                OutputStream os = apiConnection.getOutputStream();
                os.write(body.getBytes());
                os.flush();
                os.close();
                Logger.info("APIManager: Body", body);
            }
            response = readResponse(apiConnection, true);
        } catch (Exception e) {
            response.exception = e;
            Logger.logException(e);
        }
        return response;
    }

    private ApiResponse readResponse(ApiConnection apiConnection, boolean doLog) throws IOException {
        ApiResponse response = new ApiResponse();
        // The server certificates can be read only after the handshake, so the connection must be
        // made before the pin check.
        apiConnection.connect();
        try {
            // The pin check comes before the status code is read, so no response data is read from
            // an unpinned server.
            if (!isPinnedServer(apiConnection)) {
                throw new SSLPeerUnverifiedException("Unidentified server.");
            }
        } catch (NoSuchAlgorithmException e) {
            // Both checked failures are rethrown as IOException. In sendRequest this ends up in
            // response.exception.
            throw new IOException(e);
        } catch (SSLPeerUnverifiedException e) {
            throw new IOException(e);
        }
        response.statusCode = apiConnection.getResponseCode();

        // Only 200–299 counts as success, so 204 succeeds while 304 goes to the error stream.
        if (200 <= response.statusCode && response.statusCode < 300) {
            response.success = true;
            response.body = readStream(apiConnection.getInputStream());
        } else {
            // getErrorStream can return null when there is no error body, and readStream then
            // returns null.
            response.body = readStream(apiConnection.getErrorStream());
        }

        if (doLog) {
            Logger.info("APIManager", "------------------ Response " +
                    "------------------");
            Logger.info("APIManager: URL", apiConnection.getUrl() + "");
            Logger.info("APIManager: Response Code", response.statusCode + "");
            if (response.success) {
                Logger.info("APIManager", response.body);
            } else {
                Logger.error("APIManager", response.body);
            }

            Logger.info("APIManager", "------------------ End of Response" +
                    " ------------------");
        }
        return response;
    }

    private ApiConnection openConnection(URL url, boolean doPost) throws Exception {
        ApiConnection connection;
        try {
            connection = new ApiConnection(url, doPost);
        } catch (Exception e) {
            // Any constructor failure becomes this message, and the original exception is dropped.
            throw new Exception("Failed to connect to server.");
        }
        return connection;
    }

    /**
     * Lines are joined with no separator, so line breaks are lost. Returns null if reading fails
     * partway, or if there is no stream (an error status with an empty body).
     */
    private String readStream(InputStream is) {
        if (is == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        String result = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            result = sb.toString();
        } catch (IOException e) {
            return result;
        }
        return result;
    }

    private void deliverResult(ApiResponse response, ApiCallback listener) {
        if (response == null) {
            // A null response produces no callback at all.
            return;
        }

        if (response.success) {
            listener.onSuccess(response.body);
        } else if (response.exception != null) {
            listener.onFailure(response.statusCode, response.exception);
        } else {
            // For an HTTP error status, the error body becomes the Throwable's message.
            listener.onFailure(response.statusCode, new Throwable(response.body));
        }
    }

    /**
     * Accepts plain HTTP outright. For HTTPS, each certificate's encoded public key is hashed with
     * SHA-256 and Base64 encoded without line breaks, then compared with the pinned set. A match
     * anywhere in the chain passes, and an empty chain fails. digest() resets md, so each
     * certificate is hashed on its own.
     */
    private boolean isPinnedServer(ApiConnection apiConnection)
            throws SSLPeerUnverifiedException, NoSuchAlgorithmException {
        // Plain HTTP connections are not pinned
        if (!apiConnection.isSecure()) {
            return true;
        }

        X509Certificate certificate;
        Certificate[] certificates = apiConnection.getServerCertificates();
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Certificate cert : certificates) {
            certificate = (X509Certificate) cert;
            byte[] publicKey = certificate.getPublicKey().getEncoded();
            md.update(publicKey, 0, publicKey.length);
            String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            if (ApiConstants.PINNED_CERT_HASHES.contains(pin)) {
                return true;
            }
        }
        return false;
    }
}
