/*
 * Request body for the payment status enquiry sent once the PayU screen returns. SplashFragment
 * fills it with the transaction id from the hash reply, a fixed regId and a "+91" mobile number.
 */
package com.ralvevan.payu.RequestPojo;

import java.io.Serializable;

public class TransactionPaymentRequestPojo implements Serializable {

    private String regId;
    private String appName;
    private String mobileNo;
    private String txnId;

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setRegId(String lRegId) {
        regId = lRegId;
    }

    public void setAppName(String lAppName) {
        appName = lAppName;
    }

    public void setMobileNo(String lMobileNo) {
        mobileNo = lMobileNo;
    }
}
