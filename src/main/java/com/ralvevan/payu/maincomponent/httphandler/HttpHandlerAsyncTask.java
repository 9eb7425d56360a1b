/*
 * Runs one JSON HTTP request off the main thread and turns the reply into calls on an IHttpHandler
 * listener. Callers construct it with a method and listener, call initializeRequest with the URL
 * and an id, optionally serialize a body with initializeRequestData, then execute it once.
 * doInBackground returns the raw body, null on any failure, or a no-network marker. onPostExecute,
 * on the main thread, then acts on the reply's responseCode. A responseCode of -1 starts a payment
 * enquiry retry through ReEnquiryModel, paced by a counter kept in ApplicationController so that
 * it carries across task instances.
 */
package com.ralvevan.payu.maincomponent.httphandler;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvevan.payu.R;
import com.ralvevan.payu.RequestPojo.TransactionPaymentRequestPojo;
import com.ralvevan.payu.maincomponent.framework.ApplicationController;
import com.ralvevan.payu.utilites.DebugUtils;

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

/*
CLASS : HttpHandlerAsyncTask
FUNCTION : This class work as an asynchronous task. This class call different different http commands.
 */
public class HttpHandlerAsyncTask extends AsyncTask<String, String, String> {
    private URL url;
    /**
     * Marker string that doInBackground returns when the device has no connection, so that
     * onPostExecute can tell it apart from a server body.
     */
    private String no_network = "no_network";
    private String tokenExpired = "tokenExpired";
    private String requestUrl = "";
    /**
     * JSON body to send. It is package-visible, so ReEnquiryModel can set it directly instead of
     * calling initializeRequestData. When it is null or empty, no body is written.
     */
    String requestData = null;
    /**
     * -1 means no id was given. Success then calls only the single-argument onComplete, and server
     * errors use the processOnServerData form without an id.
     */
    public int requestID = -1;
    private String requestType = "GET";
    private HttpURLConnection connection = null;
    private IHttpHandler listener = null;
    private boolean isTaskComplete = false;
    private String errorMessage = null;
    private boolean isRequest = false;
    private int reSendKey = -1;
    private int backendRequestType = -1;
    /**
     * Limit on the shared enquiry counter: retries go on while the counter is at most this value.
     */
    private int TOTAL_ENQUIRY_COUNT = 5;

    public HttpHandlerAsyncTask(String reqType, final IHttpHandler list) {
        requestType = reqType;
        listener = list;
        isRequest = false;
    }

    public void initializeRequest(String url, int reqID) {
        requestUrl = url;
        requestID = reqID;
    }


    public void setTaskComplete(boolean isTaskComplete) {
        this.isTaskComplete = isTaskComplete;
    }


    /**
     * Gson's HTML escaping is turned off, so characters such as '<', '>', '=' and '&' stay literal
     * in the body instead of becoming unicode escapes.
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
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected String doInBackground(String... objects) {
        int status = -1;
        String network = null;
        InputStream is = null;


        // Without a connection no request is made, and the no_network marker is returned instead.
        if (ApplicationController.getInstance().isNetworkConnected()) {
            try {
                url = new URL(requestUrl);
                DebugUtils.printLog("Server requestUrl-" + requestUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(requestType);
                connection.setRequestProperty("Content-type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                // The stored mobile number is sent on every request, prefixed with "91", along
                // with the fixed sopay header.
                connection.setRequestProperty("mobileNo","91"+ApplicationController.getInstance().getMobileNumber());
                connection.setRequestProperty("sopay","4");
                // Both timeouts are 300000 ms, which is five minutes, so a stalled server holds
                // the task that long before a timeout leaves the result null.
                connection.setReadTimeout(300000);
                connection.setConnectTimeout(300000);
                DebugUtils.printLog("Server requestData- "+requestData);

                // The output stream is opened only when there is a body, and doOutput must be set
                // before getOutputStream is called.
                if (requestData != null && !requestData.equalsIgnoreCase("")) {
                    connection.setDoOutput(true);
                    OutputStreamWriter outputStream = new OutputStreamWriter(connection.getOutputStream());
                    outputStream.write(requestData);
                    outputStream.flush();
                    outputStream.close();
                }

                // getResponseCode sends the request and waits for the status. Only a body with
                // status 200 is read.
                status = connection.getResponseCode();
                DebugUtils.printLog("Server status code " + status);
                if (status == HttpURLConnection.HTTP_OK) {
                    try {
                        is = connection.getInputStream();
                        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                        StringBuffer resultBuffer = new StringBuffer();
                        String line = "";

                        while ((line = rd.readLine()) != null) {
                            resultBuffer.append(line);
                            // Lines are joined with '\r'. The JSONObject parser in onPostExecute
                            // skips it as whitespace.
                            resultBuffer.append('\r');
                        }
                        rd.close();
                        network = resultBuffer.toString();
                        DebugUtils.printLog("Server Data ------- " + network.toString());
                    } catch (Exception ie) {
                        DebugUtils.printExceptionLog("Server Response ", ie);
                    }
                } else {
                    // Any other status is an error: nothing is handed back as the reply
                    network = null;
                }
            } catch (SocketTimeoutException e) {
                // Timeouts, refused connections and other I/O failures all leave network null,
                // which onPostExecute reports as a generic error.
                DebugUtils.printExceptionLog("Server Response ", e);

            } catch (ConnectException e) {
                DebugUtils.printLog("Server Response " + e);

            } catch (IOException e) {
                DebugUtils.printExceptionLog("Server Response ", e);
            } finally {
                // The connection is closed on every outcome, including the exception paths.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            network = no_network;
        }
        return network;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        DebugUtils.printLog("Server Response " + result);
        // Any non-null result other than the marker is a server body and must parse as a JSON
        // object. If parsing fails, the JSONException catch shows a toast and calls onError().
        if (result != null && !result.equalsIgnoreCase(no_network)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("responseCode")) {
                    // responseCode -1 means the payment is still pending, so the transaction is
                    // enquired about again instead of being reported.
                    if (jsonObject.optString("responseCode").equalsIgnoreCase("-1")) {
                        int cnt = ApplicationController.getInstance().getEnquiryRequestCount();
                        System.out.println(" Server count " + cnt);
                        // Traced from a counter of 0: replies of -1 schedule enquiries after 0,
                        // 2000 and 3000 ms, then after 5000 ms at counts 3, 4 and 5, so six
                        // enquiries run. The seventh -1 reply sees 6 > 5, reports onError("error",
                        // -1) and stores 0.
                        if (cnt > TOTAL_ENQUIRY_COUNT) {
                            cnt = 0;
                            if (listener != null) {
                                listener.onError("error", -1);
                            }
                        } else {
                            TransactionPaymentRequestPojo transactionPaymentRequestPojo = new TransactionPaymentRequestPojo();
                            // Without data in the reply, the transaction is the one this enquiry asked about
                            JSONObject data = jsonObject.optJSONObject("data");
                            // When data is present, the id is read from
                            // data.receiptData[0].payerDetails.tid. If any of those nested keys is
                            // missing, getJSONArray or getJSONObject throws, and the JSONException
                            // catch reports the error.
                            transactionPaymentRequestPojo.setTxnId(data == null ? new JSONObject(requestData).optString("txnId") : data.getJSONArray("receiptData").getJSONObject(0).getJSONObject("payerDetails").optString("tid"));
                            if (cnt == 0) {
                                // Each enquiry is a new task that reports to the same listener and
                                // request id, so its reply comes back through this same method.
                                new ReEnquiryModel(listener, requestID).reEnquiry(transactionPaymentRequestPojo.getTxnId(), 0);
                            } else if (cnt == 1) {
                                new ReEnquiryModel(listener, requestID).reEnquiry(transactionPaymentRequestPojo.getTxnId(), 2000);
                            } else if (cnt == 2) {
                                new ReEnquiryModel(listener, requestID).reEnquiry(transactionPaymentRequestPojo.getTxnId(), 3000);
                            } else {
                                new ReEnquiryModel(listener, requestID).reEnquiry(transactionPaymentRequestPojo.getTxnId(), 5000);
                            }
                            cnt += 1;
                        }


                        // The count is written back on both paths, so the next enquiry reply,
                        // handled by a new task, carries on from it.
                        ApplicationController.getInstance().setEnquiryRequestCount(cnt);

                    }else if (jsonObject.getString("responseCode").equalsIgnoreCase("0")) {
                        if (listener != null) {
                            listener.onComplete(jsonObject.toString());
                            if (requestID != -1) {
                                listener.onComplete(jsonObject.toString(), requestID);
                            }
                        }

                    } else {
                        if (listener != null) {

                            // If any entry in errors has errorCode 1012, handleEvent on the
                            // application controller is called once. The listener still receives
                            // the reply afterwards.
                            for (int i = 0;jsonObject.optJSONArray("errors") != null && i< jsonObject.optJSONArray("errors").length();i++){
                                if (jsonObject.optJSONArray("errors").optJSONObject(i).optString("errorCode").equalsIgnoreCase("1012")){

                                    ApplicationController.getInstance().handleEvent(2, null, true);
                                    break;
                                }
                            }

                            if (requestID != -1) {
                                listener.processOnServerData(requestID,jsonObject,jsonObject.optString("responseCode"));
                            } else {
                                listener.processOnServerData(jsonObject,jsonObject.optString("responseCode"));

                            }
                        }
                    }
                } else {
                    // A JSON body without responseCode is reported using the internal_server
                    // string resource.
                    if (listener != null) {

                        listener.onError(ApplicationController.getInstance().getContext().getString(R.string.internal_server), -1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(ApplicationController.getInstance().getActivity(), "Internal Server Error. Please Try again after some time", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onError();
                }
            }
        }else if (result != null && result.equalsIgnoreCase(tokenExpired)) {
            // An expired token gets no further handling here
            } else {
            // Reached when result is null, after a non-200 status or an I/O failure, or when it is
            // the no-network marker.
            if (result != null && result.equalsIgnoreCase(no_network)) {
                if (listener != null) {
                    listener.noNetworkAvailable();
                }

                Toast.makeText(ApplicationController.getInstance().getActivity(), "No Network Avaliable", Toast.LENGTH_SHORT).show();
            } else {
                if (errorMessage != null) {
                    if (listener != null) {
                        listener.onError(errorMessage, -1);
                    }
                } else {
                    if (listener != null) {
                        listener.onError();
                    }
                    Toast.makeText(ApplicationController.getInstance().getActivity(), "Internal Server Error. Please Try again after some time", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Marks the task finished after whichever branch ran.
        setTaskComplete(true);
    }
}
