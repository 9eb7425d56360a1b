/*
 * One name/value pair of a redirect. It is built from JSON by fromJson, written to a Parcel and
 * rebuilt from one through CREATOR, and printed as name=value. writeToParcel and the Parcel
 * constructor must keep the same field order, name then value, or the two fields come back
 * swapped.
 */
package com.valdano.intent.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdano.intent.sdk.device.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One query parameter of a redirect: {"name":...,"value":...}, both optional.
 */
public class RedirectParam implements Parcelable {

    private String name;
    private String value;

    public RedirectParam() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected RedirectParam(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<RedirectParam> CREATOR = new Creator<RedirectParam>() {
        @Override
        public RedirectParam createFromParcel(Parcel in) {
            return new RedirectParam(in);
        }

        @Override
        public RedirectParam[] newArray(int size) {
            return new RedirectParam[size];
        }
    };

    public static RedirectParam fromJson(JSONObject json) throws JSONException {
        RedirectParam redirectParam = new RedirectParam();
        redirectParam.name = JsonUtils.getString(json, "name", false, false);
        redirectParam.value = JsonUtils.getString(json, "value", false, false);
        return redirectParam;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(value);
    }

    @Override
    public String toString() {
        // A null field prints as "null": a param with only the name page gives "page=null". The
        // value is not URL-encoded.
        return name + "=" + value;
    }
}
