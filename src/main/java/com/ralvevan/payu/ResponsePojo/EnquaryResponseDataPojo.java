/*
 * Holds the enquiry's "receiptData" array as untyped objects, starting as null, with no accessor.
 */
package com.ralvevan.payu.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EnquaryResponseDataPojo implements Serializable {

    @SerializedName("receiptData")
    @Expose
    private List<Object> receiptData = null;

}
