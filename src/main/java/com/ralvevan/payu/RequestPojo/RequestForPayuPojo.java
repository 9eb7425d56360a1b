/*
 * Carries one payment request's mobile number, amount, app name, package name and society_tid, all
 * as strings, with only getters and setters. Being Serializable, it can be passed whole between
 * Android components.
 */
package com.ralvevan.payu.RequestPojo;

import java.io.Serializable;

/**
 * The caller's payment request as MainActivity received it; society_tid stays null when the caller
 * sent none.
 */
public class RequestForPayuPojo implements Serializable {

    private String mobileNumber;
    /**
     * Kept as text; nothing here checks that it is numeric or positive.
     */
    private String amount;
    private String appName;
    private String packageName;
    private String society_tid;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSociety_tid() {
        return society_tid;
    }

    public void setSociety_tid(String society_tid) {
        this.society_tid = society_tid;
    }
}
