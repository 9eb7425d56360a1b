/*
 * Schedules a repeat payment enquiry for a transaction id after a delay, for the listener and
 * request id of the task that got the pending reply. reEnquiry builds a POST task to the enquiry
 * URL with a txnId body and posts its execution through an Android Handler, to run after the given
 * number of milliseconds. The new task reports straight to the earlier listener. This class's own
 * IHttpHandler methods pass calls on to that listener or to BaseModel helpers.
 */
package com.ralvevan.payu.maincomponent.httphandler;

import android.os.Handler;

import com.ralvevan.payu.model.BaseModel;

import org.json.JSONObject;

public class ReEnquiryModel extends BaseModel implements IHttpHandler{

    /**
     * Bound to the Looper of the thread that builds this object. HttpHandlerAsyncTask creates it
     * in onPostExecute, so the delayed execute runs on the main thread, as AsyncTask requires.
     */
    private Handler handler = new Handler();
    private IHttpHandler previousListener;
     private int previousRequestID;
     private JSONObject jsonObject;
     private HttpHandlerAsyncTask httpHandlerAsyncTask;

    public ReEnquiryModel(IHttpHandler obj,int requestID){
        this.previousListener = obj;
        this.previousRequestID = requestID;

    }

    public void reEnquiry(final String tid, int time)
    {
        try {
            httpHandlerAsyncTask = new HttpHandlerAsyncTask("POST", previousListener);
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.GET_PAY_ENQUARY, previousRequestID);
            jsonObject = new JSONObject();
            jsonObject.put("txnId", tid);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The body is set directly on the package-visible field, without Gson, because
                    // it is already a JSON string.
                    httpHandlerAsyncTask.requestData = jsonObject.toString();
                    httpHandlerAsyncTask.execute();
                }
            }, time);

        } catch (Exception e) {
        }
    }


    @Override
    public void onComplete(String result) {
        previousListener.onComplete(result);
    }

    @Override
    public void onComplete(String result, int requestID) {
        previousListener.onComplete(result,requestID);
    }

    @Override
    public void onError() {
        previousListener.onError();
    }

    @Override
    public void onError(String errorMsg, int errorType) {
        previousListener.onError(errorMsg,errorType);
    }

    @Override
    public void noNetworkAvailable() {
        networkProblem();
    }

    @Override
    public void processOnServerData(JSONObject jsonResult, String Code) {
        processOnServerDataFragment(jsonResult,Code);
    }

    @Override
    public void processOnServerData(int requestID, JSONObject jsonResult, String code) {
        processOnServerDataFragment(requestID,jsonResult,code);

    }
}
