/*
 * Pairs a parsed file item with its location for the visitor image part of a QR-verify response.
 * Gson fills both fields from nested JSON objects through their own classes.
 */
package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class VerifyQrVisitorImagePartRespPojo implements IPojo, Serializable {

    /**
     * Null when "fileItem" is missing. Check it before calling getHeaders or other getters on it.
     */
    @SerializedName("fileItem")
    @Expose
    private VerifyQrPartFileItemRespPojo fileItem;

    @SerializedName("location")
    @Expose
    private VerifyQrPartLocationRespPojo location;

    public VerifyQrPartFileItemRespPojo getFileItem() {
        return fileItem;
    }

    public void setFileItem(VerifyQrPartFileItemRespPojo fileItem) {
        this.fileItem = fileItem;
    }

    public VerifyQrPartLocationRespPojo getLocation() {
        return location;
    }

    public void setLocation(VerifyQrPartLocationRespPojo location) {
        this.location = location;
    }

}
