package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

/**
 * A visitor as the server answers it (visitor by code, add visitor), or a scanned visitor QR
 * wrapped the same way, so one screen shows both.
 */
public class ScanQrMainRespPojo implements IPojo, Serializable {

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
    private ScanQrRespPojo data;

    public String getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public ScanQrRespPojo getData() {
        return data;
    }

    public void setData(ScanQrRespPojo data) {
        this.data = data;
    }
}
