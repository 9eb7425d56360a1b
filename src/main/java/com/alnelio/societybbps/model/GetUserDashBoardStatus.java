/*
 * Issues two requests from one handler. A GET asks for the user's dashboard status under request
 * ID 11. A POST built from a bill's JSON details asks for a society transaction ID under ID 12.
 * onComplete acts only on ID 12: it stores data.txnId and calls informView. A reply to ID 11
 * causes no action here. Errors and a missing network go to onErrorComes and networkProblem.
 */
package com.alnelio.societybbps.model;

import com.alnelio.societybbps.httphandler.HTTPConstant;
import com.alnelio.societybbps.httphandler.HttpHandlerAsyncTask;
import com.alnelio.societybbps.httphandler.IHttpHandler;
import com.alnelio.societybbps.utils.DebugUtils;

import org.json.JSONObject;

public class GetUserDashBoardStatus extends BaseModel implements IHttpHandler {

    private String societyTxnID;
    public static int SOCIETY_TXN_ID = 12;


    public void getUserDataStatus() {
        try {
            HttpHandlerAsyncTask httpHandlerAsyncTask = new HttpHandlerAsyncTask(HTTPConstant.HTTP_GET, this);
            // The ID here is the literal 11. Since onComplete only handles SOCIETY_TXN_ID (12),
            // this reply triggers no informView.
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.USER_DASH_BOARD_STATUS, 11);
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getSocietyTxnId(String additionalInfo) {
        try {
            JSONObject additionalInfoJson = new JSONObject(additionalInfo);
            // Nothing is sent, and no callback fires, unless both RequestID and TotalBillAmount
            // are present. BillerCategory and BillerName are not checked. If one is missing,
            // getString throws and the exception is only printed. Example:
            // {"RequestID":"R1","TotalBillAmount":"100","BillerCategory":"Water","BillerName":"City"}
            // gives sskTxnId R1, category Water, subCategory City and txnAmount 100.
            if (additionalInfoJson.has("RequestID") && additionalInfoJson.has("TotalBillAmount")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sskTxnId", additionalInfoJson.getString("RequestID"));
                jsonObject.put("category", additionalInfoJson.getString("BillerCategory"));
                // The input is put in as the original string, so it is sent as a JSON string value
                // rather than a nested object.
                jsonObject.put("additionalInfo", additionalInfo);
                jsonObject.put("subCategory", additionalInfoJson.getString("BillerName"));
                jsonObject.put("txnAmount", additionalInfoJson.getString("TotalBillAmount"));
                HttpHandlerAsyncTask httpHandlerAsyncTask = new HttpHandlerAsyncTask(HTTPConstant.HTTP_POST, this);
                httpHandlerAsyncTask.initializeRequest(HTTPConstant.GET_SOCIETY_TXN_ID, SOCIETY_TXN_ID);
                httpHandlerAsyncTask.initializeRequestData(jsonObject.toString());
                httpHandlerAsyncTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onComplete(String response, int requestId) {
        try {
            // A null reply, or any request ID other than 12, is skipped without notice.
            if (requestId == SOCIETY_TXN_ID && response != null) {
                JSONObject data = new JSONObject(response);
                // A reply without a data object is ignored. If data lacks txnId, getString throws,
                // the exception is logged, and informView is not called.
                if (data.has("data")) {
                    JSONObject dataJson = data.getJSONObject("data");
                    setSocietyTxnID(dataJson.getString("txnId"));
                    informView(requestId);
                }
            }
        } catch (Exception e) {
            DebugUtils.printExceptionLog(" Society TXN ", e);
        }
    }

    @Override
    public void onError() {
        onErrorComes();
    }

    @Override
    public void onError(String errorMsg, int requestId) {
        onErrorComes(errorMsg);
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public void noNetworkAvailable() {
        networkProblem();
    }

    @Override
    public void processOnServerData(JSONObject businessObject, String status) {
        super.processOnServerDataFragment(businessObject, status);
    }

    @Override
    public void processOnServerData(int requestID, JSONObject businessObject, String status) {
        super.processOnServerDataFragment(requestID, businessObject, status);
    }

    public String getSocietyTxnID() {
        return societyTxnID;
    }

    public void setSocietyTxnID(String societyTxnID) {
        this.societyTxnID = societyTxnID;
    }
}
