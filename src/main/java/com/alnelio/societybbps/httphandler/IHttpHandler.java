/*
 * Defines the callbacks an HTTP task uses to deliver a response, an error, progress or a
 * no-network notice. The requestId overloads let one handler tell its requests apart.
 */
package com.alnelio.societybbps.httphandler;

import org.json.JSONObject;

public interface IHttpHandler {
    void onComplete(String response);

    void onComplete(String response, int requestId);

    void onError();

    void onError(String errorMsg, int requestId);

    void onProgressUpdate(int percent);

    void noNetworkAvailable();

    void processOnServerData(JSONObject businessObject, String statusCode);

    void processOnServerData(int requestID, JSONObject businessObject, String statusCode);
}
