package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

/**
 * The visitor types the guard picks from.
 */
public class VisitorTypeRespPojo implements IPojo, Serializable {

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
    private VisitorTypeRespDataPojo data;

    public VisitorTypeRespDataPojo getData() {
        return data;
    }
}
