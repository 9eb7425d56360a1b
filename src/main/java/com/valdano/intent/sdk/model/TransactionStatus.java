/*
 * Wraps a transaction status code string, with four shared constants, and converts it to and from
 * a JSON object with one "statusCode" member.
 */
package com.valdano.intent.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.device.Logger;

public class TransactionStatus {

    /**
     * equals is not overridden, so a parsed instance never matches these constants by == or
     * equals; compare statusCode instead.
     */
    public static final TransactionStatus SUCCESS = new TransactionStatus("SUCCESS");
    public static final TransactionStatus FAILED = new TransactionStatus("FAILED");
    public static final TransactionStatus EXPIRED = new TransactionStatus("EXPIRED");
    public static final TransactionStatus USER_CANCEL = new TransactionStatus("USER_CANCEL");
    public String statusCode;

    public TransactionStatus(String status) {
        this.statusCode = status;
    }

    public static TransactionStatus fromJson(String json) {
        TransactionStatus transactionStatus = null;
        // Null, empty or unparsable text yields null; parse errors are logged, not thrown.
        if (json != null && json.length() != 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                transactionStatus = new TransactionStatus(JsonUtils.getString(jsonObject, "statusCode", true, true));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return transactionStatus;
    }

    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key put with null, so a null statusCode renders as "{}".
            jsonObject.put("statusCode",this.statusCode);
        } catch (JSONException ignored) {

        }
        return jsonObject.toString();

    }
}
