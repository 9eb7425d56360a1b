package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;
import java.util.List;


/**
 * The visitors the guard has added.
 */
public class VisitorRequestRespPojo implements IPojo, Serializable {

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
    private List<VisitorRequestRespListPojo> data;

    public List<VisitorRequestRespListPojo> getData() {
        return data;
    }
}
