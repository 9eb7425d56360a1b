/*
 * Sends one HTTP request to the server on a background thread and turns the answer into calls on
 * an IHttpHandler listener. A caller builds the task with a method and listener, sets the URL and
 * request id with initializeRequest, optionally sets a body with initializeRequestData, and can
 * set the resend key, the backend type and the repeat flag before calling execute. doInBackground
 * returns either the raw response body, a no-network marker or null, and fills errorMessage for
 * non-200 answers. onPostExecute reads the "responseCode" field of that body to pick the callback,
 * then marks the task complete.
 */
package com.ralvevan.securemygate.maincomponent.httphandler;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.encryption.AesEncryptionWithOutSHA;
import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;
import com.ralvevan.securemygate.utilites.Constants;
import com.ralvevan.securemygate.utilites.DebugUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous task that sends a request to the server and passes the
 * response to an {@link IHttpHandler} callback.
 */

public class HttpHandlerAsyncTask extends AsyncTask<String, String, String> {
    /**
     * Marker string that doInBackground returns when there is no network, so onPostExecute can
     * call noNetworkAvailable instead of parsing it as JSON.
     */
    private String no_network = "no_network";
    private String tokenExpired = "tokenExpired";
    private URL url; // Server Url
    private String requestUrl = ""; // Request URL
    /**
     * Null or empty means no request body is written.
     */
    String requestData = null; // Request data as string
    /**
     * -1 means no id: onPostExecute then skips the onComplete and processOnServerData overloads
     * that carry an id.
     */
    public int requestID = -1; // Request Identifier ID

    private String requestType = HTTPConstant.HTTP_GET; // Request Type Get/Post

    private HttpURLConnection connection = null; // Http_URL Connection
    private IHttpHandler listener = null; // Callback
    /**
     * Becomes true only at the end of onPostExecute, whichever branch ran.
     */
    private boolean isTaskComplete = false; // It Check where Task completed or
    // not
    private String errorMessage = null;
    /**
     * Loop condition of doInBackground: while true, a pass that does not return sends the request
     * again on a new connection; a non-200 status sets it back to false.
     */
    private boolean isRequest = false;
    /**
     * -1 makes the first 200 body the result; any other value is reset to -1 and causes one more
     * pass, provided isRequest is true.
     */
    private int reSendKey = -1;
    /**
     * Selects the MBS, UPI or default branch when a 200 body arrives; -1 takes the default branch.
     */
    private int backendRequestType = -1;
    /**
     * Limit compared with the stored enquiry count when the server answers with responseCode "-1".
     */
    private int TOTAL_ENQUIRY_COUNT = 5;


    /**
     * Constructor: Initialize variable
     *
     * @param reqType
     * @param list
     */
    public HttpHandlerAsyncTask(String reqType, IHttpHandler list) {
        // The method string is passed to setRequestMethod unchanged; any value other than GET also
        // sends JSON Content-type and Accept headers.
        requestType = reqType;
        listener = list;
        isRequest = false;

    }

    /**
     * initializeRequest method used to initialize url data
     *
     * @param url
     * @param reqID
     */
    public void initializeRequest(String url, int reqID) {
        // Must be called before execute, because doInBackground builds the URL from requestUrl and
        // an empty string fails there.
        requestUrl = url;
        requestID = reqID;


    }

    /**
     * initializeRequest method used to initialize the url without a request id
     *
     * @param url
     */
    public void initializeRequest(String url) {
        initializeRequest(url, -1);
    }

    /**
     * initializeRequestData method used to create requestData as encoded query
     *
     * @param key
     * @param value
     */
    public void initializeRequestData(String[] key, String[] value) {
        // Keys and values are paired by index, so value must be at least as long as key; if either
        // array is null the previous requestData stays. Example: keys {"a","b"} and values {"1","x
        // y"} give "a=1&b=x%20y".
        if (key != null && value != null) {
            Uri.Builder builder = new Uri.Builder();
            for (int i = 0; i < key.length; i++) {
                builder.appendQueryParameter(key[i], value[i]);
            }
            requestData = builder.build().getEncodedQuery();
        }

    }


    public boolean isTaskComplete() {
        return isTaskComplete;
    }

    public void setTaskComplete(boolean isTaskComplete) {
        this.isTaskComplete = isTaskComplete;
    }

    /**
     * this method converts the object to json and uses it as request data
     *
     * @param reqData
     */


    public void initializeRequestData(Object reqData) {
        Gson gsonConvert = new GsonBuilder().disableHtmlEscaping().create();
        requestData = gsonConvert.toJson(reqData);


    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String[] values) {
        super.onProgressUpdate(values);
    }

    /**
     * This method encrypt request data using device id or encryption key from
     * application controller
     *
     * @param requestData
     * @return
     */
    private String createEncryptRequestDataWithCheckSum(String requestData) {
        // Runs only when encryption is enabled; otherwise the input is returned unchanged. The
        // output is a JSON object holding the encrypted text under "data" and a checksum of the
        // plain text under "desc"; any exception yields an empty string.
        try {


            if (ApplicationController.isEncryptionEnable) {


                // Both keys default to the device id and are replaced together once an encryption
                // key is stored.
                String encKey = ApplicationController.getInstance()
                        .getDeviceID();
                String checkSumKey = ApplicationController.getInstance()
                        .getDeviceID();
                if (ApplicationController.getInstance().getEncKey() != null) {
                    encKey = ApplicationController.getInstance().getEncKey();
                    checkSumKey = ApplicationController.getInstance()
                            .getCheckSumKey();
                }


                String tempEncRequest = AesEncryptionWithOutSHA.getInstance()
                        .encrypt(requestData, encKey);

                String tempCheckSum = AesEncryptionWithOutSHA.getInstance()
                        .calculateChecksum(requestData, checkSumKey);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(HTTPConstant.JSON_KEY_DATA, tempEncRequest);
                jsonObject.put("desc", tempCheckSum);

                DebugUtils.printLog("Server requestData-  encrypt"
                        + jsonObject.toString());

                requestData = jsonObject.toString();

            }
        } catch (Exception e) {
            DebugUtils.getInstance().printException(e);
            requestData = "";
        }

        return requestData;
    }

    /**
     * This decrypt response data using device id or stored encryption key.
     *
     * @param resonseData
     * @return
     */
    private String createDcryptDataWithcheckSum(String resonseData) {
        // When encryption is enabled, the response must be a JSON object whose "data" field is
        // decrypted and returned; a parse or decrypt failure yields an empty string. When it is
        // disabled, the input comes back unchanged.
        try {


            if (ApplicationController.isEncryptionEnable) {

                String encKey = ApplicationController.getInstance()
                        .getDeviceID();
                String checkSumKey = ApplicationController.getInstance()
                        .getDeviceID();
                if (ApplicationController.getInstance().getEncKey() != null) {
                    encKey = ApplicationController.getInstance().getEncKey();
                    checkSumKey = ApplicationController.getInstance()
                            .getCheckSumKey();
                }

                JSONObject jsonObject = new JSONObject(resonseData);

                String tempEncRequest = AesEncryptionWithOutSHA.getInstance()
                        .decrypt(jsonObject.optString(HTTPConstant.JSON_KEY_DATA), encKey);


                DebugUtils.printLog("Server requestData- withour  decrypt"
                        + resonseData);

                resonseData = tempEncRequest.toString();
            }

        } catch (Exception e) {
            resonseData = "";
        }

        return resonseData;
    }

    @Override
    protected String doInBackground(String[] params) {
        // Never reassigned, so any path that leaves the loop without returning, including a caught
        // exception, hands null to onPostExecute.
        String reponse = null;

        // The network check comes first, so an offline device returns the marker without opening
        // any connection.
        if (ApplicationController.getInstance().isNetworkConnected()) {


            try {

                // Each pass opens a new connection and resends the same URL, headers and body.
                do {
                    url = new URL(requestUrl); // Initializing URL

                    DebugUtils.printLog("Server requestUrl-" + requestUrl); // Printing
                    // Request URL

                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod(requestType); // Setting
                    // request Type

                    // Set header Key
                    if (!requestType
                            .equalsIgnoreCase(HTTPConstant.HTTP_GET)) {
                        connection.setRequestProperty("Content-type",
                                "application/json");
                        connection.setRequestProperty("Accept",
                                "application/json");

                    }

                    // The stored user id is sent twice, under both "userid" and "userId"; each
                    // header is skipped when its preference is null.
                    if (ApplicationController.getInstance()
                            .getValueFromPerference(Constants.PREF_USER_ID) != null) {
                        connection.setRequestProperty("userid", ApplicationController
                                .getInstance().getValueFromPerference(
                                        Constants.PREF_USER_ID));
                        connection.setRequestProperty("userId", ApplicationController
                                .getInstance().getValueFromPerference(
                                        Constants.PREF_USER_ID));
                    }
                    if (ApplicationController.getInstance()
                            .getValueFromPerference(Constants.PREF_TENANT_ID) != null) {
                        connection.setRequestProperty("tenantId", ApplicationController
                                .getInstance().getValueFromPerference(
                                        Constants.PREF_TENANT_ID));
                    }


                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    // Both timeouts are 300000 ms, so a stalled connect or read can block for up
                    // to five minutes each.
                    connection
                            .setReadTimeout(HTTPConstant.HTTP_CONNECTION_READ_TIME_OUT);
                    connection
                            .setConnectTimeout(HTTPConstant.HTTP_CONNECTION_TIME_OUT);

                    DebugUtils.printLog("Server requestData- "
                            + requestData);


                    // setDoOutput must be called before getOutputStream; an empty body is not sent
                    // at all.
                    if (requestData != null && !requestData.equalsIgnoreCase("")) {
                        connection.setDoOutput(true);
                        OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
                        wr.write(requestData);
                        wr.flush();
                        wr.close();

                    }


                    // Reading the status code sends the request and waits for the answer.
                    int statusCode = connection.getResponseCode();
                    StringBuffer response;

                    DebugUtils.printLog("Server status code " + statusCode);

                    // Only 200 counts as success: a 201 or 204 takes the error branch and yields a
                    // null result.
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        InputStream is;

                        try {
                            // Initializing BuffernReader for reading byte
                            is = connection.getInputStream();
                            BufferedReader rd = new BufferedReader(
                                    new InputStreamReader(is));

                            response = new StringBuffer();

                            String line;
                            // Every line gets a '\r' appended, so a body "{...}\n" is read as
                            // "{...}\r"; JSONObject ignores that trailing whitespace.
                            while ((line = rd.readLine()) != null) {
                                response.append(line);
                                response.append('\r');
                            }

                            rd.close();

                            String responseData = response.toString();

                            DebugUtils.printLog("Server Data ------- "
                                    + responseData.toString());
                            if (responseData.toString().equalsIgnoreCase("")) {
                                return Constants.SUCCESS;
                            } else {
                                // The MBS branch returns nothing, so its body is read and then
                                // dropped: the loop runs again if isRequest is true, otherwise the
                                // task yields null.
                                if (backendRequestType == HTTPConstant.MBS_REQUEST_TYPE) {
                                    // MBS responses are not returned from here
                                } else if (backendRequestType == HTTPConstant.UPI_REQUEST_TYPE) {
                                    // With a resend key set, this answer is dropped and the key is
                                    // cleared, so the next pass returns its body; if isRequest is
                                    // false the loop ends and the result is null.
                                    if (reSendKey == -1)
                                        return responseData.toString();

                                    // Sent once more: the next answer is returned
                                    reSendKey = -1;
                                } else {
                                    if (reSendKey == -1)
                                        return responseData.toString();

                                    // Sent once more: the next answer is returned
                                    reSendKey = -1;
                                }

                            }
                        } catch (Exception e) {
                            DebugUtils.printExceptionLog("Server Response ", e);
                            return null;
                        }

                    } else {
                        // Stops any repeat, so an error answer always ends the loop.
                        isRequest = false;

                        connection.getHeaderFields();
                        DebugUtils.printLog("Printing Response Header...\n");

                        // The error body is read only while no message is stored yet; otherwise
                        // the task returns null at once.
                        if (errorMessage == null) {

                            String errorData;
                            try {
                                // If the connection has no error stream, building the reader
                                // throws, and the exception path returns null with errorMessage
                                // still unset.
                                InputStream es = connection.getErrorStream();

                                BufferedReader rdErr = new BufferedReader(
                                        new InputStreamReader(es));

                                response = new StringBuffer();

                                String line;
                                while ((line = rdErr.readLine()) != null) {
                                    response.append(line);
                                    response.append('\r');
                                }

                                rdErr.close();


                                // The error body goes through the decrypt step, which returns it
                                // unchanged when encryption is disabled.
                                errorData = createDcryptDataWithcheckSum(response.toString());
                            } catch (Exception e) {
                                DebugUtils.printExceptionLog("Error comes ", e);
                                return null;
                            }

                            // Keep the server error description for onPostExecute
                            try {
                                // A JSON body with "error_description" supplies the message, a
                                // JSON body without it leaves errorMessage null, and a body that
                                // is not JSON becomes the message itself.
                                JSONObject temp = new JSONObject(errorData);
                                if (temp.has("error_description")) {
                                    errorMessage = temp.getString("error_description");
                                }
                            } catch (Exception e) {
                                errorMessage = errorData;
                            }
                            return null;

                        } else {
                            return null;
                        }

                    }

                } while (isRequest == true);

            } catch (SocketTimeoutException e) {
                DebugUtils.printExceptionLog("Server Response ", e);
            } catch (ConnectException e) {
                DebugUtils.printLog("Server Response " + e);
            } catch (IOException e) {
                DebugUtils.printExceptionLog("Server Response ", e);
            } catch (Exception e) {

                DebugUtils.getInstance().printException(e);
            } finally { // if connection not disconnected then disconnecting it
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return reponse;
        } else
            return no_network;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        DebugUtils.printLog("Server Response " + result);  // printing server Response

        // If response is not null then processing response
        if (result != null && !result.equalsIgnoreCase(no_network)) {

            try {
                // A result reaching here must be a JSON object; otherwise the JSONException
                // handler below runs.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("responseCode")) {
                    // The count is read and stored back without being incremented here. Example:
                    // with a stored count of 6, which is over 5, it is reset to 0 and
                    // onError("error", -1) fires; with a count of 3, 3 is stored again and no
                    // callback runs.
                    if (jsonObject.optString("responseCode").equalsIgnoreCase("-1")) {
                        int count = ApplicationController.getInstance().getEnquiryRequestCount();
                        System.out.println(" Server count " + count);
                        if (count > TOTAL_ENQUIRY_COUNT) {
                            count = 0;
                            if (listener != null) {
                                listener.onError("error", -1);
                            }

                        }
                        ApplicationController.getInstance().setEnquiryRequestCount(count);
                    } else if (jsonObject.getString("responseCode").equalsIgnoreCase("0")) {
                        if (listener != null) {
                            listener.onComplete(jsonObject.toString());
                            if (requestID != -1) {
                                listener.onComplete(jsonObject.toString(), requestID);
                            }
                        }
                    } else if (listener != null) {
                        // Any other code goes to processOnServerData with the whole object and the
                        // code string, using the id overload when an id is set.
                        if (requestID != -1) {
                            listener.processOnServerData(requestID, jsonObject, jsonObject.optString("responseCode"));
                        } else {
                            listener.processOnServerData(jsonObject, jsonObject.optString("responseCode"));
                        }
                    }
                } else {
                    // A JSON answer without "responseCode" is reported as the internal_server
                    // string resource with code -1.
                    if (listener != null) {
                        listener.onError(ApplicationController.getInstance().getContext().getString(R.string.internal_server), -1);
                    }
                }

            } catch (JSONException e) {
                // server response is not json format then return error as internal server
                e.printStackTrace();
                // A non-JSON result shows the internal_server toast and then calls onError() with
                // no arguments.
                ApplicationController.getInstance().showToastMessages(ApplicationController.getInstance().getContext().getString(R.string.internal_server));
                if (listener != null) {
                    listener.onError();
                }
            }


        } else if (result != null && result.equalsIgnoreCase(tokenExpired)) {

        } else if (result != null && result.equalsIgnoreCase(no_network)) {
            if (listener != null) {
                listener.noNetworkAvailable();
            }
            ApplicationController.getInstance().showToastMessages("No Network Avaliable");

        } else if (errorMessage != null) {
            // errorMessage is set only by the non-200 path of doInBackground, so this reports the
            // server's own error text.
            if (listener != null) {
                listener.onError(errorMessage, -1);
            }

        } else {
            // Reached for a null result with no stored message, for example after a timeout, a
            // failed connection or a loop that ended without returning.
            if (listener != null) {
                listener.onError();
            }
            ApplicationController.getInstance().showToastMessages("Internal Server Error. Please Try again after some time");
        }

        // Set after every branch, including the no-network one, so the flag only shows that the
        // callbacks have run.
        setTaskComplete(true);
    }

    public boolean isRequest() {
        return isRequest;
    }

    /**
     * Must be set to true before execute for a dropped answer to lead to another pass; an error
     * status clears it.
     */
    public void setRequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    public int getReSendKey() {
        return reSendKey;
    }

    /**
     * Must be set before execute; doInBackground reads it on the background thread and clears it
     * after one dropped answer.
     */
    public void setReSendKey(int reSendKey) {
        this.reSendKey = reSendKey;
    }

    private void handleMbsRequest(Object data) {


    }

    public int getBackendRequestType() {
        return backendRequestType;
    }

    /**
     * Must be set before execute. MBS_REQUEST_TYPE makes every 200 body be dropped, while UPI and
     * all other values return it.
     */
    public void setBackendRequestType(int backendRequestType) {
        this.backendRequestType = backendRequestType;
    }
}
