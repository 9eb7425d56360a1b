/*
 * Top-level wrapper whose "data" JSON key holds the enquiry result, read through getData.
 */
package com.ralvevan.payu.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnquaryResponse implements Serializable{

    @SerializedName("data")
    @Expose
    private EnquaryResponseDataPojo data;

    public EnquaryResponseDataPojo getData() {
        return data;
    }
}
