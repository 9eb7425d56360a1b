/*
 * Top-level wrapper for the hash-generation reply, exposing the "data" object that feeds PayU's
 * payment parameters, hashes and environment.
 */
package com.ralvevan.payu.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenerateHashResponse  implements Serializable{

    @SerializedName("data")
    @Expose
    private GenerateHashResponseDataPojo data;



    public GenerateHashResponseDataPojo getData() {
        return data;
    }


}
