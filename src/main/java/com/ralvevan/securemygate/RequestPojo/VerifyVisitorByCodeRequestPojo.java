/*
 * Request body with a single field, which Gson writes under the JSON key "qrcode"; @Expose keeps
 * it in when Gson skips unexposed fields.
 */
package com.ralvevan.securemygate.RequestPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

/**
 * Asks the server for the visitor holding a code.
 */
public class VerifyVisitorByCodeRequestPojo implements IPojo, Serializable {

    @SerializedName("qrcode")
    @Expose
    private String qrcode;

    /**
     * There is no getter, so the value is only read when Gson serialises the request.
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
