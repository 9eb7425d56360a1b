/*
 * Wraps a single nested header map for one part of a QR-verify response. Gson fills it from the
 * "headerNameToValueListMap" key and leaves it null when that key is missing.
 */
package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class VerifyQrPartFileItemHeaderRespPojo implements IPojo, Serializable {

    @SerializedName("headerNameToValueListMap")
    @Expose
    private HeaderNameToValueListMap headerNameToValueListMap;

    public HeaderNameToValueListMap getHeaderNameToValueListMap() {
        return headerNameToValueListMap;
    }

    public void setHeaderNameToValueListMap(HeaderNameToValueListMap headerNameToValueListMap) {
        this.headerNameToValueListMap = headerNameToValueListMap;
    }

}
