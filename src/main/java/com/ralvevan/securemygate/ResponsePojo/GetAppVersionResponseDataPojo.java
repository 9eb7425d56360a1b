/*
 * Holds the data part of an app-version response as Gson fills it, with one plain getter and
 * setter per field and no checks or conversion. The fields up to checkSumKey carry @SerializedName
 * and @Expose, so they are bound to the listed JSON keys and kept even when the Gson instance
 * filters on @Expose. The fields from parkingTariffUrl on have neither annotation and rely on
 * Gson's default field binding. Boxed and primitive fields behave differently when a key is
 * missing, which callers must allow for.
 */
package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class GetAppVersionResponseDataPojo implements IPojo, Serializable {

    @SerializedName("appversion")
    @Expose
    private String appversion;
    @SerializedName("upgradetype")
    @Expose
    private String upgradetype;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("appurl")
    @Expose
    private String appurl;
    /**
     * Boxed Integer, so a missing key leaves it null, and unboxing it into an int then throws
     * NullPointerException. The primitive doubles below never do this.
     */
    @Expose
    @SerializedName("isLocationFixed")
    private Integer isLocationFixed;
    /**
     * Primitive double, so a missing key leaves 0.0, which cannot be told apart from a real zero
     * coordinate. The same holds for lon and radius.
     */
    @Expose
    @SerializedName("lat")
    private double lat;
    @Expose
    @SerializedName("lon")
    private double lon;

    @Expose
    @SerializedName("radius")
    private double radius;
    @Expose
    @SerializedName("iconUrl")
    private String iconUrl;
    /**
     * Both strings are stored exactly as received, or left null. This class does no trimming,
     * validation or decoding of them.
     */
    @Expose
    @SerializedName("serverToken")
    private String serverToken;
    @Expose
    @SerializedName("checkSumKey")
    private String checkSumKey;

    private String parkingTariffUrl;
    private String faqUrl;
    private String privacyPolicyUrl;
    private String termConditionUrl;
    /**
     * Primitive int, so a missing key gives 0. No unit or range is enforced here.
     */
    private int saveLocationExpiryTime;
    private String bookingAmountAdjustMsg;
    private String preBookingAmountAdjustMsg;
    private String bookingInfoMsg;
    private String preBookingNote;
    /**
     * Held as a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    private String preBookingDistanceFixed;

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getUpgradetype() {
        return upgradetype;
    }

    public void setUpgradetype(String upgradetype) {
        this.upgradetype = upgradetype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    /**
     * May return null, as noted on the field. Compare with equals, or check for null before
     * unboxing.
     */
    public Integer getIsLocationFixed() {
        return isLocationFixed;
    }

    public void setIsLocationFixed(Integer isLocationFixed) {
        this.isLocationFixed = isLocationFixed;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getTermConditionUrl() {
        return termConditionUrl;
    }

    public void setTermConditionUrl(String termConditionUrl) {
        this.termConditionUrl = termConditionUrl;
    }

    public String getParkingTariffUrl() {
        return parkingTariffUrl;
    }

    public void setParkingTariffUrl(String parkingTariffUrl) {
        this.parkingTariffUrl = parkingTariffUrl;
    }

    public int getSaveLocationExpiryTime() {
        return saveLocationExpiryTime;
    }

    public void setSaveLocationExpiryTime(int saveLocationExpiryTime) {
        this.saveLocationExpiryTime = saveLocationExpiryTime;
    }

    public String getServerToken() {
        return serverToken;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public String getCheckSumKey() {
        return checkSumKey;
    }

    public void setCheckSumKey(String checkSumKey) {
        this.checkSumKey = checkSumKey;
    }

    public String getBookingAmountAdjustMsg() {
        return bookingAmountAdjustMsg;
    }

    public void setBookingAmountAdjustMsg(String bookingAmountAdjustMsg) {
        this.bookingAmountAdjustMsg = bookingAmountAdjustMsg;
    }

    public String getBookingInfoMsg() {
        return bookingInfoMsg;
    }

    public void setBookingInfoMsg(String bookingInfoMsg) {
        this.bookingInfoMsg = bookingInfoMsg;
    }

    public String getPreBookingAmountAdjustMsg() {
        return preBookingAmountAdjustMsg;
    }

    public void setPreBookingAmountAdjustMsg(String preBookingAmountAdjustMsg) {
        this.preBookingAmountAdjustMsg = preBookingAmountAdjustMsg;
    }

    public String getPreBookingNote() {
        return preBookingNote;
    }

    public void setPreBookingNote(String preBookingNote) {
        this.preBookingNote = preBookingNote;
    }

    public String getPreBookingDistanceFixed() {
        return preBookingDistanceFixed;
    }

    public void setPreBookingDistanceFixed(String preBookingDistanceFixed) {
        this.preBookingDistanceFixed = preBookingDistanceFixed;
    }
}
