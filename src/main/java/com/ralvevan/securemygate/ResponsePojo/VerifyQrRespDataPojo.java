/*
 * Holds the verify-QR result as a single String taken from the key "IsValidVisitor". It is not a
 * boolean, so callers must compare its text, and it is null when the key is missing.
 */
package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class VerifyQrRespDataPojo implements IPojo, Serializable {

    @SerializedName("IsValidVisitor")
    @Expose
    private String IsValidVisitor;

    public String getIsValidVisitor() {
        return IsValidVisitor;
    }

    /**
     * The field begins with a capital letter and the parameter does not, so the plain assignment
     * is unambiguous without this.
     */
    public void setIsValidVisitor(String isValidVisitor) {
        IsValidVisitor = isValidVisitor;
    }

}
