/*
 * Schedules a delayed POST of a transaction id to the enquiry endpoint and sends the result
 * straight to the listener and request id given at construction. Its own IHttpHandler methods
 * forward to that listener, except noNetworkAvailable and the two processOnServerData methods,
 * which go to the inherited BaseModel helpers.
 */
package com.ralvevan.securemygate.maincomponent.httphandler;

import android.os.Handler;

import com.ralvevan.securemygate.model.BaseModel;

import org.json.JSONObject;

public class ReEnquiryModel extends BaseModel implements IHttpHandler {
    private HttpHandlerAsyncTask httpHandlerAsyncTask;
    private JSONObject jsonObject;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this model, and the
     * delayed runnable, including execute, runs on that thread.
     */
    private Handler handler=new Handler();
    private IHttpHandler previousListener;
    private int previousRequestID;

    public ReEnquiryModel(IHttpHandler lis,int requestID){
        previousListener=lis;
        previousRequestID=requestID;
    }

    /**
     * time is the delay in milliseconds. Each call builds a new task, because an AsyncTask can be
     * executed only once.
     */
    public void reEnquiry(final Object tid, int time)
    {
        try {
            // The task reports to previousListener, not to this model, so this model's own
            // callbacks are not called for this request.
            httpHandlerAsyncTask = new HttpHandlerAsyncTask(HTTPConstant.HTTP_POST, previousListener);
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.GET_ENQUARY, previousRequestID);
            jsonObject = new JSONObject();
            jsonObject.put("txnId",tid);


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Gson serialises tid as it is, so a String id "T1" is sent as the JSON string
                    // "\"T1\"", not as an object with a txnId field.
                    httpHandlerAsyncTask.initializeRequestData(tid);

                    httpHandlerAsyncTask.execute();
                }
            }, time);
        }catch (Exception e){

        }



    }

    @Override
    public void onComplete(String data) {
        previousListener.onComplete(data);
    }

    @Override
    public void onComplete(String data, int requestId) {
        previousListener.onComplete(data,requestId);
    }

    @Override
    public void onError() {
        previousListener.onError();
    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        previousListener.onError(errorMsg,errorCode);
    }

    @Override
    public void onProgressUpdate(int progres) {

    }

    @Override
    public void noNetworkAvailable() {
        networkProblem();
    }

    @Override
    public void processOnServerData(JSONObject jsonObject,String code) {
        processOnServerDataFragment(jsonObject,code);
    }

    @Override
    public void processOnServerData(int requestID, JSONObject jsonObject, String code) {
        processOnServerDataFragment(requestID,jsonObject,code);
    }
}
