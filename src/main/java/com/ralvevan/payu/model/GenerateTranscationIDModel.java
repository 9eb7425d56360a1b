/*
 * Posts two kinds of request through HttpHandlerAsyncTask and keeps the parsed replies for
 * registered views. generateHashRequestOnServer sends under request id 12 and getEnquary under id
 * 13; onComplete(String, int) parses the reply by that id with Gson, stores it and calls
 * informView with the same id, after which views read it through the getters. Errors and lost
 * network are passed to the views through BaseModel's fan-out methods.
 */
package com.ralvevan.payu.model;

import com.google.gson.Gson;
import com.ralvevan.payu.RequestPojo.TransactionIdRequestPojo;
import com.ralvevan.payu.RequestPojo.TransactionPaymentRequestPojo;
import com.ralvevan.payu.ResponsePojo.EnquaryResponse;
import com.ralvevan.payu.ResponsePojo.GenerateHashResponse;
import com.ralvevan.payu.ResponsePojo.GenerateHashResponseDataPojo;
import com.ralvevan.payu.maincomponent.httphandler.HTTPConstant;
import com.ralvevan.payu.maincomponent.httphandler.HttpHandlerAsyncTask;
import com.ralvevan.payu.maincomponent.httphandler.IHttpHandler;
import com.ralvevan.payu.utilites.DebugUtils;

import org.json.JSONObject;

public class GenerateTranscationIDModel extends BaseModel implements IHttpHandler {


    /**
     * Assigned from the parsed reply to request 12; null before the first one.
     */
    public GenerateHashResponse generateHashResponse;
    private GenerateHashResponseDataPojo generateHashResponseDataPojo;
    private EnquaryResponse enquaryResponse;
    /**
     * Raw JSON body of the latest request 13 reply whose data part was not null.
     */
    private String enquiryResponse;

    public GenerateTranscationIDModel() {

    }


    public void generateHashRequestOnServer(TransactionIdRequestPojo transactionIdRequestPojo) {
        try {
            HttpHandlerAsyncTask httpHandlerAsyncTask = new HttpHandlerAsyncTask("POST", this);
            // Id 12 matches the case in onComplete(String, int) that parses the hash reply.
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.TRANSCATION_ID_URL, 12);
            httpHandlerAsyncTask.initializeRequestData(transactionIdRequestPojo);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            // Failures while setting up or starting the task are only logged; no view is told.
            DebugUtils.printExceptionLog("Exception ", e);
        }
    }

    public void getEnquary(TransactionPaymentRequestPojo transactionPaymentRequestPojo) {
        try {
            HttpHandlerAsyncTask httpHandlerAsyncTask = new HttpHandlerAsyncTask("POST", this);
            // Id 13 matches the enquiry case in onComplete(String, int).
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.GET_PAY_ENQUARY, 13);
            httpHandlerAsyncTask.initializeRequestData(transactionPaymentRequestPojo);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Exception ", e);
        }
    }

    @Override
    public void onComplete(String data) {
        // Replies without a request id skip parsing and only ask views to refresh.
        informView();
    }

    @Override
    public void onComplete(String data, int requestId) {
        switch (requestId) {
            case 12:
                try {
                    Gson gson = new Gson();
                    // If parsing or getData throws, the error is logged and the views are told of it.
                    generateHashResponse = gson.fromJson(data, GenerateHashResponse.class);
                    generateHashResponseDataPojo = generateHashResponse.getData();
                    informView(requestId);
                } catch (Exception e) {
                    DebugUtils.printExceptionLog("Server Exception", e);
                    onErrorComes();
                }
                break;
            case 13:
                try {
                    Gson gson = new Gson();
                    enquaryResponse = gson.fromJson(data, EnquaryResponse.class);
                    // A reply whose data part is null is dropped: the stored string keeps its old
                    // value and no view is told, not even of an error.
                    if (enquaryResponse.getData() != null) {

                        // Stores the whole raw body rather than the parsed object.
                        setEnquiryResponse(data);
                        informView(requestId);
                    }
                } catch (Exception e) {
                    DebugUtils.printExceptionLog("Server Exception", e);
                    onErrorComes();
                }
                break;
        }
    }

    @Override
    public void onError() {
        onErrorComes();
    }

    @Override
    public void onError(String errorMsg,int position) {
        onErrorComes(errorMsg);
    }

    @Override
    public void noNetworkAvailable() {
        networkProblem();
    }

    @Override
    public void processOnServerData(JSONObject data, String statusCode) {
        processOnServerDataFragment(data, statusCode);
    }

    @Override
    public void processOnServerData(int requestID, JSONObject data, String statusCode) {
        processOnServerDataFragment(requestID, data, statusCode);
    }

    public GenerateHashResponseDataPojo getGenerateHashResponseDataPojo() {
        return generateHashResponseDataPojo;
    }

    public String getEnquiryResponse() {
        return enquiryResponse;
    }

    public void setEnquiryResponse(String enquiryResponse) {
        this.enquiryResponse = enquiryResponse;
    }
}
