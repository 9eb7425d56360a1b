/*
 * Callbacks through which HttpHandlerAsyncTask reports a request's outcome: success, server error
 * codes, failures and no network. The forms that take requestID are used when the caller gave an
 * id other than -1.
 */
package com.ralvevan.payu.maincomponent.httphandler;

import org.json.JSONObject;

/**
 * Callbacks for the results of HTTP requests.
 *
 */
public interface IHttpHandler {

    public void noNetworkAvailable();

    public void onComplete(String result);

    public void onError(String errorMsg, int errorType);

    public void onError();

    public void onComplete(String result, int requestID);

    public void processOnServerData(int requestID, JSONObject jsonResult, String code);

    public void processOnServerData(JSONObject jsonResult, String code);

}
