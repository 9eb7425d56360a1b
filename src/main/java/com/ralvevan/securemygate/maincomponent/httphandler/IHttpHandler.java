package com.ralvevan.securemygate.maincomponent.httphandler;

import org.json.JSONObject;

/**
 * Callback contract for Asynchronous task.
 *
 * */
public interface IHttpHandler {

    public void onProgressUpdate(int progres); // Return Progress bar progress

    public void onComplete(String data, int requestID); // On Complete With request ID

    public void onComplete(String data); //  On Complete

    public void onError(String errorMessage, int errorCode); // On Error

    public void onError(); // on Unknown Error

    public void noNetworkAvailable(); // on No Network Avaliable

    public void processOnServerData(JSONObject jsonObject,
                                    String code);

    public void processOnServerData(int requestId,JSONObject jsonObject,
            String code);
}
