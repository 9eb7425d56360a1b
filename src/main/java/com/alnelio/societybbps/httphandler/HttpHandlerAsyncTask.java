/*
 * Sends one HTTP request on a background thread and turns the answer into a call on the
 * IHttpHandler on the main thread. initializeRequest, and initializeRequestData when there is a
 * body, must be called before execute. The HTTP method comes from the constructor, and the header
 * values are read from Constants at send time. doInBackground returns the body, a marker when no
 * network is connected, or null when the request throws, and onPostExecute parses that result to
 * pick the listener method.
 */
package com.alnelio.societybbps.httphandler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.alnelio.societybbps.framework.ApplicationController;
import com.alnelio.societybbps.utils.Constants;
import com.alnelio.societybbps.utils.DebugUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one request with the JSON text it is given as the body, and the user's values that
 * SocietyBBPSActivity stores in Constants as headers. The answer goes to the IHttpHandler as in the
 * other modules: responseCode "0" to onComplete, any other code to processOnServerData, an answer
 * without one to onError.
 */
public class HttpHandlerAsyncTask extends AsyncTask<String, String, String> {

    /**
     * Returned by doInBackground in place of a body when no network is connected, so onPostExecute
     * can tell that case apart. A server body equal to this text would be treated the same way.
     */
    private static final String NO_NETWORK = "no_network";

    private final String requestType;
    private final IHttpHandler listener;
    private String requestUrl = "";
    /**
     * Stays -1 unless initializeRequest is called; it is passed back to the listener so it can
     * tell requests apart.
     */
    private int requestID = -1;
    private String requestData = null;

    public HttpHandlerAsyncTask(String reqType, IHttpHandler list) {
        requestType = reqType;
        listener = list;
    }

    public void initializeRequest(String url, int reqID) {
        requestUrl = url;
        requestID = reqID;
    }

    public void initializeRequestData(String jsonText) {
        requestData = jsonText;
    }

    /**
     * Built anew for each request, so changes made to Constants after the task is constructed
     * still apply. LinkedHashMap keeps the headers in this order, and entries with null values are
     * skipped when the headers are set.
     */
    private static Map<String, String> headers() {
        Constants constants = Constants.getInstance();
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("mobileNo", constants.getUSER_MOBILE_NO());
        headers.put("x-token", constants.getxToken());
        headers.put("app", constants.getAPP_NAME());
        headers.put("packageName", constants.getAppPackageName());
        headers.put("userid", constants.getUSER_ID());
        headers.put("tenantid", constants.getTENANT_ID());
        headers.put("imei", constants.getImeiCode());
        headers.put("ip", constants.getDeviceIP());
        return headers;
    }

    /**
     * Reads the context set on ApplicationController, so setActivity must have run before the
     * task. A null active network counts as not connected.
     */
    private static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationController.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    protected String doInBackground(String... params) {
        if (!isNetworkConnected()) {
            return NO_NETWORK;
        }
        HttpURLConnection connection = null;
        try {
            DebugUtils.printLog("Server requestUrl-" + requestUrl);
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            // requestType is used as the HTTP method, such as GET or POST.
            connection.setRequestMethod(requestType);
            connection.setConnectTimeout(HTTPConstant.HTTP_CONNECTION_TIME_OUT);
            connection.setReadTimeout(HTTPConstant.HTTP_CONNECTION_READ_TIME_OUT);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> header : headers().entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A body is written only when requestData is set and non-empty, so a task without
            // initializeRequestData sends none.
            if (requestData != null && !requestData.isEmpty()) {
                DebugUtils.printLog("Server requestData- " + requestData);
                connection.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                writer.write(requestData);
                writer.close();
            }
            int status = connection.getResponseCode();
            // A status of 400 or above reads the error stream instead, which can be null and then
            // gives an empty string. Lines are joined without their line breaks, so a body "{\n}"
            // becomes "{}".
            InputStream stream = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            StringBuilder response = new StringBuilder();
            if (stream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
            }
            return response.toString();
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Server Response ", e);
            // Any failure returns null, and onPostExecute reports that through onError().
            return null;
        } finally {
            // disconnect runs on every path that opened a connection, including failures.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        DebugUtils.printLog("Server Response " + result);
        if (listener == null) {
            return;
        }
        if (NO_NETWORK.equals(result)) {
            listener.noNetworkAvailable();
            return;
        }
        try {
            // A null result throws NullPointerException, and text that is not JSON throws
            // JSONException; both reach the catch and call onError() with no arguments.
            JSONObject jsonObject = new JSONObject(result);
            // For example, {"responseCode":"0"} calls both onComplete overloads,
            // {"responseCode":"5"} calls processOnServerData with "5", and {"status":1} calls
            // onError with the JSON text. optString returns the code as text, so a numeric 0 also
            // counts as "0".
            if (!jsonObject.has("responseCode")) {
                listener.onError(jsonObject.toString(), requestID);
            } else if ("0".equals(jsonObject.optString("responseCode"))) {
                listener.onComplete(result);
                listener.onComplete(result, requestID);
            } else {
                listener.processOnServerData(requestID, jsonObject, jsonObject.optString("responseCode"));
            }
        } catch (JSONException | NullPointerException e) {
            listener.onError();
        }
    }
}
