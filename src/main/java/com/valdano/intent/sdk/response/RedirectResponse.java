/*
 * Holds a redirect reply parsed from JSON and carried between Android components as a Parcelable.
 * fromJson accepts two shapes: one with a "success" flag and a nested "data" object, and a flat
 * one with URLs and a params array. It records which shape was seen in successKeyPresent. The
 * query string and the prefixed URL are derived from the parsed fields. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package com.valdano.intent.sdk.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.model.RedirectParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedirectResponse implements Parcelable {

    public String redirectUrl;
    public String gatewayUrl;
    public String intentUrl;
    public List<RedirectParam> params;
    public String providerReferenceId;
    public boolean success;
    /**
     * True only when the parsed JSON had a "success" key, which lets callers tell the two reply
     * shapes apart.
     */
    public boolean successKeyPresent;

    public RedirectResponse() {
    }

    protected RedirectResponse(Parcel in) {
        redirectUrl = in.readString();
        gatewayUrl = in.readString();
        intentUrl = in.readString();
        params = in.createTypedArrayList(RedirectParam.CREATOR);
        providerReferenceId = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false.
        success = in.readInt() == 1;
        successKeyPresent = in.readInt() == 1;
    }

    public static final Creator<RedirectResponse> CREATOR = new Creator<RedirectResponse>() {
        @Override
        public RedirectResponse createFromParcel(Parcel in) {
            return new RedirectResponse(in);
        }

        @Override
        public RedirectResponse[] newArray(int size) {
            return new RedirectResponse[size];
        }
    };


    public static RedirectResponse fromJson(String jsonStr) throws JSONException {
        RedirectResponse redirectResponse = new RedirectResponse();
        List<RedirectParam> redirectParams = new ArrayList<>();

        JSONObject json = new JSONObject(jsonStr);

        if (json.has("success")) {
            redirectResponse.successKeyPresent = true;
            // The key is known to be present here, so this throws only when the value is null or
            // not a boolean.
            redirectResponse.success = JsonUtils.getBoolean(json, "success", true, true);

            // In this shape only redirectUrl and providerReferenceId are filled; gatewayUrl,
            // intentUrl and params stay null. A false success skips data entirely.
            if (redirectResponse.success && json.has("data")) {
                JSONObject data = json.getJSONObject("data");

                if (data.has("redirectURL")) {
                    redirectResponse.redirectUrl = JsonUtils.getString(data, "redirectURL", true, true);
                }

                if (data.has("providerReferenceId")) {
                    redirectResponse.providerReferenceId = JsonUtils.getString(data, "providerReferenceId", true, true);
                }
            }
        } else {
            redirectResponse.successKeyPresent = false;
            // Flat shape: each URL is optional and becomes null when it is absent or JSON null.
            redirectResponse.redirectUrl = JsonUtils.getString(json, "redirectURL", false, false);
            redirectResponse.gatewayUrl = JsonUtils.getString(json, "gatewayURL", false, false);
            redirectResponse.intentUrl = JsonUtils.getString(json, "intentURL", false, false);

            JSONArray array = JsonUtils.getJsonArray(json, "params", false, false);
            if (array != null && array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    // Each element is cast to JSONObject before RedirectParam parses it.
                    redirectParams.add(RedirectParam.fromJson((JSONObject) array.get(index)));
                }
            }
            // params is an empty list, not null, when the array is absent or empty.
            redirectResponse.params = redirectParams;
            // A reply without a success key is always treated as successful.
            redirectResponse.success = true;
        }
        return redirectResponse;
    }

    /**
     * Returns the argument followed by redirectUrl, so cookie "a" with redirectUrl "b" gives "ab".
     */
    public String appendToRedirectUrl(String cookie) {
        return cookie + redirectUrl;
    }

    public List<RedirectParam> getParams() {
        return params;
    }

    /**
     * Builds "?key=value" pairs joined by "&", with keys and values appended as they are. For
     * [(a,1),(b,2)] this gives "?a=1&b=2"; an empty or absent list gives "".
     */
    public String buildQueryString() {
        List<RedirectParam> params = this.getParams();

        String value;
        if (params == null || params.size() == 0) {
            value = "";
        } else {
            StringBuilder builder = new StringBuilder("?");

            // Each pair ends with "&". The step after the loop trims the last one, which always
            // exists because the list is non-empty here.
            for (int i = 0; i < params.size(); i++) {
                builder.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
            }
            //Caution : Trick to remove last character
            builder.setLength(builder.length() - 1);

            value = builder.toString();
        }

        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The labels differ from the field names, and providerReferenceId and both flags are left
        // out.
        return "RedirectResponse{" +
                "payRedirectUrl='" + redirectUrl + '\'' +
                ", gatewayEndURL='" + gatewayUrl + '\'' +
                ", intentURL='" + intentUrl + '\'' +
                ", params=" + params +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(redirectUrl);
        parcel.writeString(gatewayUrl);
        parcel.writeString(intentUrl);
        // A null params list is written as a marker and read back as null by createTypedArrayList.
        parcel.writeTypedList(params);
        parcel.writeString(providerReferenceId);
        parcel.writeInt(success ? 1 : 0);
        parcel.writeInt(successKeyPresent ? 1 : 0);
    }
}
