/*
 * Holds a URL path and ordered name/value parameters parsed from JSON, and turns them into a full
 * URL string with a caller-supplied scheme prefix and a query string.
 */
package com.valdano.intent.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valdano.intent.sdk.device.JsonUtils;

public class RequestUrl {

    private String url;
    private List<RedirectParam> params;

    /**
     * A null object gives null; otherwise params is never null, and is empty when the array is
     * absent or empty.
     */
    public static RequestUrl fromJson(JSONObject reqJson) throws JSONException {
        RequestUrl requestUrl = null;
        if (reqJson != null) {
            requestUrl = new RequestUrl();
            final List<RedirectParam> params = new ArrayList<>();
            requestUrl.url = JsonUtils.getString(reqJson, "url", false, false);
            final JSONArray paramsArray = JsonUtils.getJsonArray(reqJson, "params", false, false);
            if (paramsArray != null && paramsArray.length() > 0) {
                for (int i = 0; i < paramsArray.length(); i++) {
                    // Each element must be a JSON object; anything else fails the cast.
                    params.add(RedirectParam.fromJson((JSONObject) paramsArray.get(i)));
                }
            }
            requestUrl.params = params;
        }
        return requestUrl;
    }

    public static RequestUrl fromJsonString(String jsonData) throws JSONException {
        return fromJson(new JSONObject(jsonData));
    }

    private String buildQueryString() {
        final List<RedirectParam> params = getParams();
        if (params != null && params.size() != 0) {
            StringBuilder queryBuilder = new StringBuilder("?");

            for (int i = 0; i < params.size(); i++) {
                // Names and values are appended as stored, so params a=1 and b=2 build
                // "?a=1&b=2&", trimmed below to "?a=1&b=2".
                queryBuilder.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
            }

            // drop the trailing '&'
            queryBuilder.setLength(queryBuilder.length() - 1);

            return queryBuilder.toString();
        } else {
            return "";
        }
    }

    public String appendQuery(String scheme) {
        if (this.url != null) {
            return scheme + this.url + buildQueryString();
        }
        return null;
    }
    public List<RedirectParam> getParams() {
        return params;
    }
}
