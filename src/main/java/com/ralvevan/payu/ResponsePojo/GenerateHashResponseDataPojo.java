/*
 * Carries the server's hash-generation reply, with each field bound to the JSON key of the same
 * name. SplashFragment.callPayU copies key, amount, productInfo, firstName, email, txnId and both
 * URLs into PaymentParams. It puts pgVar into the user credentials, the three hash strings into
 * PayuHashes, and pgEnvironment into the environment choice.
 */
package com.ralvevan.payu.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenerateHashResponseDataPojo implements Serializable{

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("pgVar")
    @Expose
    private String pgVar;

    /**
     * Read again after the PayU screen returns; a null value there skips the status enquiry.
     */
    @SerializedName("txnId")
    @Expose
    private String txnId;

    @SerializedName("paymentRelatedDetailsForMobileSdkHash")
    @Expose
    private String paymentRelatedDetailsForMobileSdkHash;

    @SerializedName("vasForMobileSdkHash")
    @Expose
    private String vasForMobileSdkHash;

    @SerializedName("paymentHash")
    @Expose
    private String paymentHash;

    @SerializedName("successUrl")
    @Expose
    private String successUrl;

    @SerializedName("failureUrl")
    @Expose
    private String failureUrl;

    /**
     * Parsed as an integer and compared with 1 in SplashFragment.callPayU to choose production or
     * staging.
     */
    @SerializedName("pgEnvironment")
    @Expose
    private String pgEnvironment;

    @SerializedName("productInfo")
    @Expose
    private String productInfo;

    @SerializedName("firstName")
    @Expose
    private String firstName;


    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("amount")
    @Expose
    private String amount;

    public String getKey() {
        return key;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getAmount() {
        return amount;
    }

    public String getPgVar() {
        return pgVar;
    }

    public String getPaymentRelatedDetailsForMobileSdkHash() {
        return paymentRelatedDetailsForMobileSdkHash;
    }

    public String getVasForMobileSdkHash() {
        return vasForMobileSdkHash;
    }

    public String getPaymentHash() {
        return paymentHash;
    }

    public String getFailureUrl() {
        return failureUrl;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getPgEnvironment() {
        return pgEnvironment;
    }

    public String getProductInfo() {
        return productInfo;
    }
}
