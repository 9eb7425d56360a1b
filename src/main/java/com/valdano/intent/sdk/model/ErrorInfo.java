/*
 * Holds one error code and renders it as a JSON object string.
 */
package com.valdano.intent.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {

    public String errorCode;

    /**
     * A null errorCode leaves the key out, giving "{}".
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is a non-null constant and the value is a String, so the catch never runs
            // here.
            jsonObject.put("errorCode", this.errorCode);
        } catch (JSONException ignored) {

        }
        return jsonObject.toString();
    }
}
