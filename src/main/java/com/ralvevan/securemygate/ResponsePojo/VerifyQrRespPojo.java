package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

/**
 * Answer to a visitor QR verification.
 */
public class VerifyQrRespPojo implements IPojo, Serializable {

    /**
     * "0" for success; any other code comes with errors instead of data.
     */
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("data")
    @Expose
    private VerifyQrRespDataPojo data;

    public String getResponseCode() {
        return responseCode;
    }

    public VerifyQrRespDataPojo getData() {
        return data;
    }
}
