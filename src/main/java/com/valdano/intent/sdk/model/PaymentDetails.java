/*
 * Builds a payment record from request JSON and exposes its gateway identifiers, transaction ID,
 * redirect URL, scaled amount and end URLs through getters. Every field is set only by fromJson;
 * an instance from the implicit constructor holds nulls, zero and false. Scalar fields go through
 * JsonUtils helpers with the same flags, while end URLs use different ones and may be absent.
 */
package com.valdano.intent.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valdano.intent.sdk.device.JsonUtils;

public class PaymentDetails {
    private String[] endUrls;
    private boolean useJusPay;
    private String jusPayMerchantId;
    private String jusPayClientId;
    private String transactionId;
    private String orderId;
    private float amount;
    private String redirectUrl;

    public static PaymentDetails fromJson(String json) throws JSONException {
        PaymentDetails paymentDetails = new PaymentDetails();
        // Text that is not a JSON object throws JSONException to the caller.
        JSONObject reqJson = new JSONObject(json);
        paymentDetails.useJusPay = JsonUtils.getBoolean(reqJson, "useJusPay", true, true);
        paymentDetails.jusPayMerchantId = JsonUtils.getString(reqJson, "jusPayMerchantId", true, true);
        paymentDetails.jusPayClientId = JsonUtils.getString(reqJson, "jusPayClientId", true, true);
        paymentDetails.transactionId = JsonUtils.getString(reqJson, "transactionId", true, true);
        // The JSON key is spelled "redirectURL", not in the field's casing.
        paymentDetails.redirectUrl = JsonUtils.getString(reqJson, "redirectURL", true, true);
        paymentDetails.orderId = JsonUtils.getString(reqJson, "orderId", true, true);
        paymentDetails.amount = JsonUtils.getFloat(reqJson, "amount", true, true);
        final JSONArray endurls = JsonUtils.getJsonArray(reqJson, "endUrls", false, false);
        // Each element is stored via toString, so entries that are not strings end up as their
        // JSON text. Without the key there are none.
        final String[] endurlArray = new String[endurls != null ? endurls.length() : 0];
        for (int i = 0; i < endurlArray.length; i++) {
            endurlArray[i] = endurls.get(i).toString();
        }
        paymentDetails.endUrls = endurlArray;
        return paymentDetails;
    }

    public String getJusPayMerchantId() {
        return jusPayMerchantId;
    }

    public String getJusPayClientId() {
        return jusPayClientId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getAmount() {
        // Divides in float arithmetic with no fixed decimals: a parsed 250 gives "2.5", and 300
        // gives "3.0".
        return String.valueOf(amount/100);
    }

    public String[] getEndUrls() {
        return endUrls;
    }

}
