/*
 * Requests the app-version record and the vehicle status from the server, and keeps the keys that
 * the version reply carries. Each request method starts its own HttpHandlerAsyncTask with this
 * model as handler and a request-code constant. onComplete(String, int) parses the version reply
 * with Gson, stores it, copies its server token and checksum key into appController, and then
 * informs the view. The vehicle-status reply is neither parsed nor stored here, and the view
 * receives only its request code.
 */
package com.ralvevan.securemygate.model;

import com.google.gson.Gson;
import com.ralvevan.securemygate.RequestPojo.GetAppVersionPojo;
import com.ralvevan.securemygate.ResponsePojo.GetAppVersionResponsePojo;
import com.ralvevan.securemygate.maincomponent.httphandler.HTTPConstant;
import com.ralvevan.securemygate.maincomponent.httphandler.HttpHandlerAsyncTask;
import com.ralvevan.securemygate.maincomponent.httphandler.IHttpHandler;
import com.ralvevan.securemygate.utilites.DebugUtils;

import org.json.JSONObject;

public class GetAppVersionModel extends BaseModel implements IHttpHandler {

    /**
     * Request codes given to initializeRequest and matched in onComplete(String, int). Their
     * values only need to differ from one another within this class.
     */
    public static final int REQUEST_GET_APP_VERSION =11;
    public static final int REQUEST_FOR_NEAR_BY_LOCATION =12;
    public static final int VEHICLE_STATUS =13;

    private GetAppVersionResponsePojo getAppVersionResponsePojo;

    /**
     * Posts the version body. The encryption and checksum keys on appController change only after
     * this reply has been parsed with non-null data.
     */
    public void getAppVersionRequest(GetAppVersionPojo getAppVersionPojo) {
        HttpHandlerAsyncTask httpHandlerAsyncTask;
        try {
            httpHandlerAsyncTask = new HttpHandlerAsyncTask("POST",
                    this);
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.GET_APP_VERSION_URL,
                    REQUEST_GET_APP_VERSION);
            httpHandlerAsyncTask.initializeRequestData(getAppVersionPojo);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Exception ", e);
        }
    }

    /**
     * GET with no body, sent under VEHICLE_STATUS.
     */
    public void getVehicleStatusData() {
        HttpHandlerAsyncTask httpHandlerAsyncTask;
        try {
            httpHandlerAsyncTask = new HttpHandlerAsyncTask("GET",
                    this);
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.GET_VEHICLE_STATUS_URL,
                    VEHICLE_STATUS);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Exception ", e);
        }
    }


    /**
     * This completion carries no code, so it calls informView() without parsing anything.
     */
    @Override
    public void onComplete(String strServerData) {
        informView();
    }

    @Override
    public void onError(String strErrorMsg, int nResponseCode) {
        onErrorComes(strErrorMsg);
    }

    @Override
    public void onComplete(String strServerData, int requestCode) {
        switch (requestCode) {
            case REQUEST_GET_APP_VERSION:
                try {
                    Gson gson = new Gson();
                    getAppVersionResponsePojo = gson.fromJson(strServerData,
                            GetAppVersionResponsePojo.class);
                    // Both keys are set before informView, so they already hold the new values
                    // when the view is told. If data is null, the keys stay as they were and the
                    // view is not informed.
                    if(getAppVersionResponsePojo.getData()!=null) {
                        appController.setEncKey(getAppVersionResponsePojo.getData().getServerToken());
                        appController.setCheckSumKey(getAppVersionResponsePojo.getData().getCheckSumKey());
                        informView(requestCode);
                    }
                } catch (Exception e) {
                    // A null or empty body leaves the parsed response null. getData() then throws,
                    // which lands here, so the keys stay unchanged and the view is told of the error.
                    DebugUtils.printExceptionLog("Server Exception", e);
                    onErrorComes();
                }
                break;

            case VEHICLE_STATUS:
                // The body is neither parsed nor stored, and only the request code reaches the
                // view.
                informView(requestCode);
                break;

            default:
                break;
        }
    }

    @Override
    public void onProgressUpdate(int nCount) {

    }

    /**
     * Error and no-network callbacks pass straight to the BaseModel hooks without touching the
     * stored reply.
     */
    @Override
    public void onError() {
        onErrorComes();
    }

    @Override
    public void processOnServerData(JSONObject jsonResponse, String responseStatus) {
        processOnServerDataFragment(jsonResponse, responseStatus);
    }

    @Override
    public void processOnServerData(int requestID, JSONObject jsonResponse, String responseStatus) {
        processOnServerDataFragment(requestID, jsonResponse, responseStatus);
    }

    @Override
    public void noNetworkAvailable() {
        networkProblem();
    }

    /**
     * Holds the last parsed version reply, which is stored even when its data was null. It is null
     * before any reply arrives.
     */
    public GetAppVersionResponsePojo getGetAppVersionResponsePojo() {
        return getAppVersionResponsePojo;
    }

    public void setGetAppVersionResponsePojo(GetAppVersionResponsePojo getAppVersionResponsePojo) {
        this.getAppVersionResponsePojo = getAppVersionResponsePojo;
    }
}
