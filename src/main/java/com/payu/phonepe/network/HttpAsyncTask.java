/*
 * Sends one PayURequest over HTTPS off the main thread and hands the raw response text to a
 * listener together with the caller's tag. onPreExecute can show a loading dialog on the weakly
 * held activity. doInBackground delegates to executeRequest, which writes the body and reads the
 * whole reply, and onPostExecute delegates to handleResponse, which closes the dialog and notifies
 * the listener. A failure reaches the listener as the exception's message, through the same call
 * as a normal response.
 */
package com.payu.phonepe.network;

import android.app.Activity;
import android.os.AsyncTask;

import com.payu.phonepe.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Asynctask that will perform the actual request to https API server of payU
 */
public class HttpAsyncTask extends AsyncTask<PayURequest, Void, String> {

    private PayUAsyncTaskListener listener;
    private String tag;
    private LoadingDialog dialog;
    /**
     * Held weakly so a running request does not keep the activity alive; get() can return null
     * once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private boolean showProgress;

    private HttpAsyncTask() {

    }

    public HttpAsyncTask(WeakReference<Activity> activityRef, PayUAsyncTaskListener listener, String tag, boolean showProgress) {
        this.listener = listener;
        this.tag = tag;
        this.activityRef = activityRef;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            // The activity is looked up only now, when the task starts, not when it is built.
            dialog = new LoadingDialog(activityRef.get());
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(PayURequest... params) {
        return executeRequest(params);
    }

    /**
     * Only the first request in params is used.
     */
    protected String executeRequest(PayURequest... params) {
        PayURequest request = params[0];
        try {
            URL url = new URL(request.getUrl());
            // The cast means the URL must be https; any other scheme fails here and comes back as
            // the exception message.
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod(request.getMethod());
            urlConnection.setSSLSocketFactory(new TlsSocketFactory());
            urlConnection.setDoOutput(true);
            // Connect timeout of 30 seconds.
            urlConnection.setConnectTimeout(30000);
            urlConnection.setRequestProperty("Content-Type", request.getContentType());
            String contentLength = "";
            // Content-Length is the body's character count as text, for example "12" for a
            // 12-character body, and "0" when the body is null.
            contentLength += request.getBody() != null ? request.getBody().length() : 0;
            urlConnection.setRequestProperty("Content-Length", contentLength);
            OutputStream os = urlConnection.getOutputStream();
            os.write(request.getBody().getBytes());

            //read the response from the stream
            InputStream inputStream = urlConnection.getInputStream();
            // bytes are gathered first and decoded once, so no character is split between reads
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int bytes;
            byte[] bytesBuffer = new byte[1024];

            // read returns -1 at end of stream, so every byte of the reply is copied before
            // decoding.
            while ((bytes = inputStream.read(bytesBuffer)) != -1) {
                buffer.write(bytesBuffer, 0, bytes);
            }

            // Decodes the collected bytes with the platform default charset.
            return buffer.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            // String.valueOf turns a null message into the text "null" rather than passing null
            // on.
            return String.valueOf(exception.getMessage());
        }

    }


    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
    }

    protected void handleResponse(String result){
        super.onPostExecute(result);

        // The dialog is closed only while the activity still exists and is not finishing, so no
        // dialog is touched after its window is gone.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() &&
                dialog != null && dialog.isShowing() && showProgress) {
            dialog.cancel();
        }
        //Notify the response to the listener
        this.listener.onPayUAsyncTaskResponse(result, tag);
    }
}
