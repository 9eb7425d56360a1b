package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

/**
 * One visitor type: codeId is what the server stores, value is what the guard sees. checked is
 * the picker's selection and is not read from the JSON.
 */
public class VisitorTypeRespDataCodeDetailPojo implements IPojo, Serializable {

    @SerializedName("codeId")
    @Expose
    private String codeId;
    @SerializedName("value")
    @Expose
    private String value;
    private transient boolean checked;

    public String getCodeId() {
        return codeId;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
