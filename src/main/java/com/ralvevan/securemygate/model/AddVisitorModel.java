/*
 * Sends the visitor-related server calls and turns each JSON reply into a typed response object
 * held on this model. Each public request method builds a new HttpHandlerAsyncTask with this model
 * as its handler, tags it with one of the request-code constants, attaches a body for POST calls,
 * and starts it. Replies come back through the IHttpHandler callbacks. onComplete(String, int)
 * picks the parser by request code, stores the result in the matching field, and calls informView
 * with that code only when the parsed data is present. Error and no-network callbacks are passed
 * on to the BaseModel hooks.
 */
package com.ralvevan.securemygate.model;

import com.google.gson.Gson;
import com.ralvevan.securemygate.RequestPojo.VerifyQrRequestPojo;
import com.ralvevan.securemygate.RequestPojo.VerifyVisitorByCodeRequestPojo;
import com.ralvevan.securemygate.ResponsePojo.ScanQrMainRespPojo;
import com.ralvevan.securemygate.ResponsePojo.SearchVisitorDetailRespPojo;
import com.ralvevan.securemygate.ResponsePojo.VerifyQrRespPojo;
import com.ralvevan.securemygate.ResponsePojo.VisitorRequestRespPojo;
import com.ralvevan.securemygate.ResponsePojo.VisitorTypeRespPojo;
import com.ralvevan.securemygate.maincomponent.httphandler.HTTPConstant;
import com.ralvevan.securemygate.maincomponent.httphandler.HttpHandlerAsyncTask;
import com.ralvevan.securemygate.maincomponent.httphandler.IHttpHandler;
import com.ralvevan.securemygate.utilites.DebugUtils;

import org.json.JSONObject;

public class AddVisitorModel extends BaseModel implements IHttpHandler {

    /**
     * Request codes given to initializeRequest and matched in onComplete(String, int). Each value
     * must stay distinct within this class, because a repeated value would send two kinds of reply
     * to the same case.
     */
    public static final int SEARCH_VISITOR = 11;
    public static final int VISITOR_TYPE = 12;
    public static final int VERIFY_VISITOR = 13;
    public static final int VERIFY_VISITOR_BY_CODE = 14;
    public static final int VISITOR_ADDED_BY_GUARD = 15;

    /**
     * Last parsed reply for each request type. Each one is overwritten by the next reply of that
     * type and stays null until a reply arrives or a setter assigns it.
     */
    private SearchVisitorDetailRespPojo searchVisitorDetailRespPojo;
    private VisitorTypeRespPojo visitorTypeRespPojo;
    private VerifyQrRespPojo verifyQrRespPojo;
    private ScanQrMainRespPojo scanQrMainRespPojo;
    private VisitorRequestRespPojo visitorRequestRespPojo;


    /**
     * Posts the QR verification body, and the reply is parsed as VerifyQrRespPojo under
     * VERIFY_VISITOR. Any exception while building or starting the task is only logged here, and
     * this method calls no error hook.
     */
    public void verifyVisitorQr(VerifyQrRequestPojo verifyQrRequestPojo) {
        HttpHandlerAsyncTask httpHandlerAsyncTask;
        try {
            httpHandlerAsyncTask = new HttpHandlerAsyncTask("POST",
                    this);
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.VERIFY_VISITOR_QR_URL,
                    VERIFY_VISITOR);
            httpHandlerAsyncTask.initializeRequestData(verifyQrRequestPojo);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Exception ", e);
        }
    }

    /**
     * Same flow as verifyVisitorQr, but with the code-entry body and VERIFY_VISITOR_BY_CODE, whose
     * reply is parsed as ScanQrMainRespPojo.
     */
    public void verifyVisitorByCode(VerifyVisitorByCodeRequestPojo verifyVisitorByCodeRequestPojo) {
        HttpHandlerAsyncTask httpHandlerAsyncTask;
        try {
            httpHandlerAsyncTask = new HttpHandlerAsyncTask("POST",
                    this);
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.VERIFY_VISITOR_BY_CODE_URL,
                    VERIFY_VISITOR_BY_CODE);
            httpHandlerAsyncTask.initializeRequestData(verifyVisitorByCodeRequestPojo);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Exception ", e);
        }
    }



    public void getSearchVisitorList(String mobileNumber) {
        HttpHandlerAsyncTask httpHandlerAsyncTask;
        try {
            httpHandlerAsyncTask = new HttpHandlerAsyncTask("GET",
                    this);
            // The mobile number is appended as-is to the base URL with no encoding. A null
            // argument becomes the text "null" through string concatenation.
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.SEARCH_VISITOR_BY_USER_URL +
                    mobileNumber, SEARCH_VISITOR);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Exception ", e);
        }
    }

    /**
     * GET with no body. The reply lands in visitorTypeRespPojo.
     */
    public void getVisitorTypeList() {
        HttpHandlerAsyncTask httpHandlerAsyncTask;
        try {
            httpHandlerAsyncTask = new HttpHandlerAsyncTask("GET",
                    this);
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.VISITOR_TYPE_URL, VISITOR_TYPE);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Exception ", e);
        }
    }

    /**
     * GET with no body under VISITOR_ADDED_BY_GUARD. The reply is parsed as
     * VisitorRequestRespPojo.
     */
    public void getVisitorAddedbyGuardList() {
        HttpHandlerAsyncTask httpHandlerAsyncTask;
        try {
            httpHandlerAsyncTask = new HttpHandlerAsyncTask("GET",
                    this);
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.VISITOR_ADDED_BY_GUARD_URL, VISITOR_ADDED_BY_GUARD);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Exception ", e);
        }
    }



    /**
     * This variant carries no request code, so nothing is parsed or stored and informView() is
     * called without a code.
     */
    @Override
    public void onComplete(String strServerData) {
        informView();
    }

    @Override
    public void onError(String strErrorMsg, int nResponseCode) {
        onErrorComes(strErrorMsg);
    }

    /**
     * Dispatches on the code supplied at request time. In every case, a parse failure or a null
     * parsed object (for example from an empty body) throws inside the try and is only logged, so
     * the view is not informed. A reply whose data is null is also dropped without notice, except
     * under VERIFY_VISITOR_BY_CODE.
     */
    @Override
    public void onComplete(String strServerData, int requestCode) {
        switch (requestCode) {
            case SEARCH_VISITOR:
                try {
                    Gson gson = new Gson();
                    searchVisitorDetailRespPojo = gson.fromJson(strServerData,
                            SearchVisitorDetailRespPojo.class);
                    if(searchVisitorDetailRespPojo.getData()!=null) {
                        informView(requestCode);
                    }
                } catch (Exception e) {
                    DebugUtils.printExceptionLog("Server Exception", e);
                }
                break;
            case VISITOR_TYPE:
                try {
                    Gson gson = new Gson();
                    visitorTypeRespPojo = gson.fromJson(strServerData,
                            VisitorTypeRespPojo.class);
                    if(visitorTypeRespPojo.getData()!=null) {
                        informView(requestCode);
                    }
                } catch (Exception e) {
                    DebugUtils.printExceptionLog("Server Exception", e);
                }
                break;
            case VERIFY_VISITOR:
                try {
                    Gson gson = new Gson();
                    verifyQrRespPojo = gson.fromJson(strServerData,
                            VerifyQrRespPojo.class);
                    if(verifyQrRespPojo.getData()!=null) {
                        informView(requestCode);
                    }
                } catch (Exception e) {
                    DebugUtils.printExceptionLog("Server Exception", e);
                }
                break;

            case VERIFY_VISITOR_BY_CODE:
                try {
                    Gson gson = new Gson();
                    scanQrMainRespPojo = gson.fromJson(strServerData,
                            ScanQrMainRespPojo.class);
                    // Only this case surfaces a server-side rejection: when data is null, the
                    // reply's description text is shown as a toast instead of informing the view.
                    if(scanQrMainRespPojo.getData()!=null) {
                        informView(requestCode);
                    }else {
                        appController.showToastMessages(scanQrMainRespPojo.getDescription());
                    }
                } catch (Exception e) {
                    DebugUtils.printExceptionLog("Server Exception", e);
                }
                break;
            case VISITOR_ADDED_BY_GUARD:
                try {
                    Gson gson = new Gson();
                    visitorRequestRespPojo = gson.fromJson(strServerData,
                            VisitorRequestRespPojo.class);
                    if(visitorRequestRespPojo.getData()!=null) {
                        informView(requestCode);
                    }
                } catch (Exception e) {
                    DebugUtils.printExceptionLog("Server Exception", e);
                }
                break;
            // Unknown codes are ignored, so any new request type needs its own case here.
            default:
                break;
        }
    }

    /**
     * Progress updates have no effect in this model.
     */
    @Override
    public void onProgressUpdate(int nCount) {

    }

    @Override
    public void onError() {
        onErrorComes();
    }

    /**
     * Raw JSON callbacks go straight to the BaseModel handlers and do not touch the stored
     * responses.
     */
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
     * Returns null until a SEARCH_VISITOR reply has been parsed or the setter has been used.
     */
    public SearchVisitorDetailRespPojo getSearchVisitorDetailRespPojo() {
        return searchVisitorDetailRespPojo;
    }

    public void setSearchVisitorDetailRespPojo(SearchVisitorDetailRespPojo searchVisitorDetailRespPojo) {
        this.searchVisitorDetailRespPojo = searchVisitorDetailRespPojo;
    }

    public VisitorTypeRespPojo getVisitorTypeRespPojo() {
        return visitorTypeRespPojo;
    }

    public void setVisitorTypeRespPojo(VisitorTypeRespPojo visitorTypeRespPojo) {
        this.visitorTypeRespPojo = visitorTypeRespPojo;
    }

    public VerifyQrRespPojo getVerifyQrRespPojo() {
        return verifyQrRespPojo;
    }

    public void setVerifyQrRespPojo(VerifyQrRespPojo verifyQrRespPojo) {
        this.verifyQrRespPojo = verifyQrRespPojo;
    }

    public ScanQrMainRespPojo getScanQrMainRespPojo() {
        return scanQrMainRespPojo;
    }

    public void setScanQrMainRespPojo(ScanQrMainRespPojo scanQrMainRespPojo) {
        this.scanQrMainRespPojo = scanQrMainRespPojo;
    }

    public VisitorRequestRespPojo getVisitorRequestRespPojo() {
        return visitorRequestRespPojo;
    }

    public void setVisitorRequestRespPojo(VisitorRequestRespPojo visitorRequestRespPojo) {
        this.visitorRequestRespPojo = visitorRequestRespPojo;
    }
}
