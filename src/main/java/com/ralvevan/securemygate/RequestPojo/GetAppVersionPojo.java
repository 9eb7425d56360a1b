/*
 * Request bean with the same two string fields as AddVisitorPojo, app version and OS,
 * serializable, with plain accessors and null until set.
 */
package com.ralvevan.securemygate.RequestPojo;

import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class GetAppVersionPojo implements IPojo, Serializable {
    private String appVersion;
    private String appos;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppos() {
        return appos;
    }

    public void setAppos(String appos) {
        this.appos = appos;
    }
}
