/*
 * Serializable request bean carrying a visitor's name, contact number, visitor id, an fmaId and a
 * visitor type id, all as strings with plain getters and setters. Nothing here validates or
 * formats the values, so they go out exactly as set and unset fields stay null.
 */
package com.ralvevan.securemygate.RequestPojo;

import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class VerifyQrRequestPojo implements IPojo, Serializable {
    private String visitorName;
    /**
     * Kept as a string, so leading zeros or a plus sign in the number survive.
     */
    private String visitorContactno;
    private String visitorId;
    private String fmaId;
    private String visitorTypeId;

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

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getFmaId() {
        return fmaId;
    }

    public void setFmaId(String fmaId) {
        this.fmaId = fmaId;
    }

    public String getVisitorTypeId() {
        return visitorTypeId;
    }

    public void setVisitorTypeId(String visitorTypeId) {
        this.visitorTypeId = visitorTypeId;
    }
}
