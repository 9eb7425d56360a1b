package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;
import java.util.List;


/**
 * Residents found by a search; data is null or empty when none matched.
 */
public class SearchVisitorDetailRespPojo implements IPojo, Serializable {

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
    private List<SearchVisitorDetailRespDataPojo> data;

    public String getDescription() {
        return description;
    }

    public List<SearchVisitorDetailRespDataPojo> getData() {
        return data;
    }
}
