/*
 * Holds one visitor-search result as Gson fills it, and several Java field names differ from their
 * JSON keys. Renaming a field or its accessors leaves parsing intact. Changing a @SerializedName
 * string, however, makes that field come back null.
 */
package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class SearchVisitorDetailRespDataPojo implements IPojo, Serializable {

    /**
     * Bound to the key "vistingTo", spelled as shown. Correcting the spelling here alone would
     * stop the value from being read.
     */
    @SerializedName("vistingTo")
    @Expose
    private String name;
    /**
     * Likewise read from "vistingContactNo", and exposed as mobileNo.
     */
    @SerializedName("vistingContactNo")
    @Expose
    private String mobileNo;
    @SerializedName("wingValue")
    @Expose
    private String wing;
    /**
     * The JSON key is "flatNo", but the field and accessors use faltNumber, so callers must use
     * getFaltNumber.
     */
    @SerializedName("flatNo")
    @Expose
    private String faltNumber;

    /**
     * A separate key from "flatNo", so the flat's ID and its number can be present or absent
     * independently.
     */
    @SerializedName("flatId")
    @Expose
    private String flatId;
    @SerializedName("fmaId")
    @Expose
    private String fmaId;
    @SerializedName("wingId")
    @Expose
    private String wingId;

    @SerializedName("intercomNumber")
    @Expose
    private String intercomNumber;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getWing() {
        return wing;
    }

    public void setWing(String wing) {
        this.wing = wing;
    }

    public String getFlatId() {
        return flatId;
    }

    public void setFlatId(String flatId) {
        this.flatId = flatId;
    }

    public String getFaltNumber() {
        return faltNumber;
    }

    public void setFaltNumber(String faltNumber) {
        this.faltNumber = faltNumber;
    }

    public String getFmaId() {
        return fmaId;
    }

    public void setFmaId(String fmaId) {
        this.fmaId = fmaId;
    }

    public String getWingId() {
        return wingId;
    }

    public void setWingId(String wingId) {
        this.wingId = wingId;
    }


    public String getIntercomNumber() {
        return intercomNumber;
    }

    public void setIntercomNumber(String intercomNumber) {
        this.intercomNumber = intercomNumber;
    }
}
