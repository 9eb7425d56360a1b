/*
 * Wraps the visitor-type list from a response, read by Gson from "codeList" into
 * VisitorTypeRespDataCodeDetailPojo entries.
 */
package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;
import java.util.List;

public class VisitorTypeRespDataPojo implements IPojo, Serializable {

    /**
     * Starts as null, and stays null if the key is missing. Callers must null-check before
     * iterating, since an empty list is never substituted.
     */
    @SerializedName("codeList")
    @Expose
    private List<VisitorTypeRespDataCodeDetailPojo> codeList = null;

    public List<VisitorTypeRespDataCodeDetailPojo> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<VisitorTypeRespDataCodeDetailPojo> codeList) {
        this.codeList = codeList;
    }
}
