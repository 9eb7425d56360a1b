/*
 * Sends a payment confirmation request and keeps the server's raw reply. getPaymentConfirmation
 * posts a JSON body holding the transaction ID and confirmation status on an async task. The reply
 * returns through onComplete, where it is stored unparsed and reported with informView. After that
 * it can be read through getPaymentConfirmationData. Errors and a missing network are relayed
 * through onErrorComes and networkProblem.
 */
package com.alnelio.societybbps.model;

import com.alnelio.societybbps.httphandler.HTTPConstant;
import com.alnelio.societybbps.httphandler.HttpHandlerAsyncTask;
import com.alnelio.societybbps.httphandler.IHttpHandler;
import com.alnelio.societybbps.utils.DebugUtils;

import org.json.JSONObject;

public class GetPaymentConfirmationModel extends BaseModel implements IHttpHandler {

       private String societyTxnID;
    /**
     * Handed to the task as the request ID, so the requestId seen in onComplete and onError
     * identifies this call.
     */
    public static int SOCIETY_PAYMENT_CONFIRMATION = 22;
    private String paymentConfirmationData;

    public void getPaymentConfirmation(String txnId,String confirmstatus){
       try {
           JSONObject jsonObject = new JSONObject();
           jsonObject.put("txnId", txnId);
           jsonObject.put("confirmStatus", confirmstatus);
           HttpHandlerAsyncTask httpHandlerAsyncTask = new HttpHandlerAsyncTask(HTTPConstant.HTTP_POST, this);
           httpHandlerAsyncTask.initializeRequest(HTTPConstant.GET_SOCIETY_PAYMENT_CONFIRMATION, SOCIETY_PAYMENT_CONFIRMATION);
           httpHandlerAsyncTask.initializeRequestData(jsonObject.toString());
           httpHandlerAsyncTask.execute();
       }catch (Exception e){
           e.printStackTrace();
       }
    }




    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onComplete(String response, int requestId) {
        try {

            // Stores the body exactly as received, without checking requestId or parsing it, then
            // passes the received ID to informView.
            setPaymentConfirmationData(response);
            informView(requestId);
        } catch (Exception e) {
            // An exception thrown by informView is logged here and not passed on.
            DebugUtils.printExceptionLog(" Society TXN ", e);
        }
    }

    @Override
    public void onError() {
        onErrorComes();
    }

    @Override
    public void onError(String errorMsg, int requestId) {
        // Only the message is forwarded; requestId is not passed to onErrorComes.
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

    public String getPaymentConfirmationData() {
        return paymentConfirmationData;
    }

    public void setPaymentConfirmationData(String paymentConfirmationData) {
        this.paymentConfirmationData = paymentConfirmationData;
    }
}
