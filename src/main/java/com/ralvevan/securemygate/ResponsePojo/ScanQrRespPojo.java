/*
 * Carries the visitor record returned after a QR scan, bound by Gson from JSON keys to String
 * fields. Every field has both @SerializedName and @Expose, so the key strings, not the Java
 * names, fix the wire format. Several values come in pairs, such as wing with wingId, visitorType
 * with visitorTypeId and visitingTime with visitingTimeId, and each member of a pair is read from
 * its own key. The class only stores values and does no parsing, so a missing key yields null for
 * any field.
 */
package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class ScanQrRespPojo implements IPojo, Serializable {

    /**
     * All identifiers here are Strings, so numeric IDs are never parsed, leading zeros are kept,
     * and a missing key gives null rather than 0.
     */
    @SerializedName("visitorId")
    @Expose
    private String visitorId;
    @SerializedName("flatNo")
    @Expose
    private String flatNo;
    /**
     * Filled from "wing" independently of wingId below. Gson does not check that the two agree.
     */
    @SerializedName("wing")
    @Expose
    private String wing;
    @SerializedName("visitorType")
    @Expose
    private String visitorType;
    @SerializedName("visitorName")
    @Expose
    private String visitorName;
    @SerializedName("visitorContactno")
    @Expose
    private String visitorContactno;
    /**
     * Kept as raw text. No time format is parsed or checked, so any comparison or sorting by the
     * caller works on strings.
     */
    @SerializedName("visitingTime")
    @Expose
    private String visitingTime;
    @SerializedName("visitingTo")
    @Expose
    private String visitingTo;
    @SerializedName("visitingToContact")
    @Expose
    private String visitingToContact;


    /**
     * Stored as received, under the key "fmaId".
     */
    @SerializedName("fmaId")
    @Expose
    private String fmaId;
    /**
     * Raw date text from the response. Parsing and its format are left to whoever reads it.
     */
    @SerializedName("visitingDate")
    @Expose
    private String visitingDate;

    @SerializedName("intercomNumber")
    @Expose
    private String intercomNumber;

    /**
     * Read from a separate key from visitorType, so a response may supply one without the other.
     */
    @SerializedName("visitorTypeId")
    @Expose
    private String visitorTypeId;

    @SerializedName("wingId")
    @Expose
    private String wingId;

    @SerializedName("visitingTimeId")
    @Expose
    private String visitingTimeId;
    /**
     * The code value is kept as a plain String. No decoding or validation happens in this class.
     */
    @SerializedName("qrCode")
    @Expose
    private String qrCode;

    /**
     * Only the path string is held. Nothing here loads or checks the referenced image.
     */
    @SerializedName("visitorImagePath")
    @Expose
    private String visitorImagePath;


    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
    }

    public String getWing() {
        return wing;
    }

    public void setWing(String wing) {
        this.wing = wing;
    }

    public String getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(String visitorType) {
        this.visitorType = visitorType;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorContactno() {
        return visitorContactno;
    }

    public void setVisitorContactno(String visitorContactno) {
        this.visitorContactno = visitorContactno;
    }

    public String getVisitingTime() {
        return visitingTime;
    }

    public void setVisitingTime(String visitingTime) {
        this.visitingTime = visitingTime;
    }

    public String getVisitingTo() {
        return visitingTo;
    }

    public void setVisitingTo(String visitingTo) {
        this.visitingTo = visitingTo;
    }

    public String getVisitingToContact() {
        return visitingToContact;
    }

    public void setVisitingToContact(String visitingToContact) {
        this.visitingToContact = visitingToContact;
    }

    public String getFmaId() {
        return fmaId;
    }

    public void setFmaId(String fmaId) {
        this.fmaId = fmaId;
    }

    public String getIntercomNumber() {
        return intercomNumber;
    }

    public void setIntercomNumber(String intercomNumber) {
        this.intercomNumber = intercomNumber;
    }

    public String getVisitorTypeId() {
        return visitorTypeId;
    }

    public void setVisitorTypeId(String visitorTypeId) {
        this.visitorTypeId = visitorTypeId;
    }

    public String getVisitingDate() {
        return visitingDate;
    }

    public void setVisitingDate(String visitingDate) {
        this.visitingDate = visitingDate;
    }


    public String getWingId() {
        return wingId;
    }

    public void setWingId(String wingId) {
        this.wingId = wingId;
    }

    public String getVisitingTimeId() {
        return visitingTimeId;
    }

    public void setVisitingTimeId(String visitingTimeId) {
        this.visitingTimeId = visitingTimeId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getVisitorImagePath() {
        return visitorImagePath;
    }

    public void setVisitorImagePath(String visitorImagePath) {
        this.visitorImagePath = visitorImagePath;
    }
}
