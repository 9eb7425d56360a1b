/*
 * Read-only Gson model for one row of the visitors list. Each field maps to the JSON key of the
 * same name and is filled only by deserialisation, since the class has no setters.
 */
package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

/**
 * One visitor added by the guard, with the resident's answer in action: PENDING, APPROVED or REJECTED.
 */
public class VisitorRequestRespListPojo implements IPojo, Serializable {

    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("visitorName")
    @Expose
    private String visitorName;
    @SerializedName("visitingTo")
    @Expose
    private String visitingTo;
    @SerializedName("visitingToContact")
    @Expose
    private String visitingToContact;
    /**
     * Kept as the server's text; ApplicationController.getDateFormate can turn a yyyy-MM-dd value
     * into dd MMM yyyy for a row.
     */
    @SerializedName("visitingDate")
    @Expose
    private String visitingDate;
    @SerializedName("flatNo")
    @Expose
    private String flatNo;
    @SerializedName("wing")
    @Expose
    private String wing;
    /**
     * A path exactly as the server sends it; nothing here turns it into a full URL.
     */
    @SerializedName("visitorImagePath")
    @Expose
    private String visitorImagePath;

    /**
     * Null when the JSON lacks the key, as with every getter here.
     */
    public String getAction() {
        return action;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitingTo() {
        return visitingTo;
    }

    public String getVisitingToContact() {
        return visitingToContact;
    }

    public String getVisitingDate() {
        return visitingDate;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public String getWing() {
        return wing;
    }

    public String getVisitorImagePath() {
        return visitorImagePath;
    }
}
