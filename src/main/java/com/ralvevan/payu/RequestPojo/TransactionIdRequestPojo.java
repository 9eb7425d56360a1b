/*
 * Collects the values sent to the server to obtain a transaction id and payment hashes.
 * SplashFragment fills it from the caller's request and prefixes the mobile number with "+91".
 */
package com.ralvevan.payu.RequestPojo;

import java.io.Serializable;

public class TransactionIdRequestPojo implements Serializable {

    private String amount;
    private String appName;
    private String appPackageName;
    private String payeeMobileNo;

    /**
     * udf1 is set only when the caller supplied a society_tid, so otherwise it stays null.
     */
    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    private String udf1;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setPayeeMobileNo(String payeeMobileNo) {
        this.payeeMobileNo = payeeMobileNo;
    }
}
