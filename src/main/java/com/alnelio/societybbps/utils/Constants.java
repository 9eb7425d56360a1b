/*
 * Holds one shared, mutable set of app, user and device settings that any code can read or
 * overwrite through paired getters and setters. getInstance creates the single object on its first
 * call and returns it afterwards, so a value set by one caller is seen by every later caller.
 * Fields start with the literal defaults below, or null where none is given.
 */
package com.alnelio.societybbps.utils;

public class Constants {

    /**
     * Stays null until the first getInstance call, and the private constructor lets no other code
     * make a second instance.
     */
    private static  Constants instance = null;
    private String APP_NAME = "SocietyApp";
    private String xToken  = "YOUR_X_TOKEN";
    private String USER_ID  ="34";
    private String TENANT_ID  ="1";
    private String USER_MOBILE_NO  ="9000000000";
    private String USER_AGENT  ="Mozilla/5.0 (Linux; Android 8.1.0; Redmi Note 5 Build/OPM1.171019.019; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/76.0.3809.111 Mobile Safari/537.36";
    /**
     * deviceIP, imeiCode and appPackageName have no default, so their getters return null until
     * the matching setter has run.
     */
    private String deviceIP;
    private String imeiCode;
    private String appPackageName;
    private String osName="Android";

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getImeiCode() {
        return imeiCode;
    }

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * Creates the instance only when the field is still null. Every later call returns that same
     * object, so all callers share the same settings.
     */
    public static Constants getInstance() {
        if (instance == null)
            instance = new Constants();
        return instance;
    }

    public String getAPP_NAME() {
        return APP_NAME;
    }

    public void setAPP_NAME(String APP_NAME) {
        this.APP_NAME = APP_NAME;
    }

    public String getxToken() {
        return xToken;
    }

    public void setxToken(String xToken) {
        this.xToken = xToken;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getTENANT_ID() {
        return TENANT_ID;
    }

    public void setTENANT_ID(String TENANT_ID) {
        this.TENANT_ID = TENANT_ID;
    }

    public String getUSER_MOBILE_NO() {
        return USER_MOBILE_NO;
    }

    public void setUSER_MOBILE_NO(String USER_MOBILE_NO) {
        this.USER_MOBILE_NO = USER_MOBILE_NO;
    }

    public String getUSER_AGENT() {
        return USER_AGENT;
    }

    public void setUSER_AGENT(String USER_AGENT) {
        this.USER_AGENT = USER_AGENT;
    }

    private Constants() {
        // This is called only once and from the getInstance method.
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }
}
