/*
 * Integer ids from 0 to 6, one per screen event; every value is distinct, so a switch on them can
 * tell the screens apart.
 */
package com.ralvevan.securemygate.utilites;

public class AppEvents {
    public static final int EVENT_SPLASH_SCREEN = 0;
    public static final int EVENT_SCAN_QR_PARKING_IN_SCREEN = 1;
    public static final int EVENT_ADD_VISITOR_SCREEN = 2;
    public static final int EVENT_VISITOR_DETAILS_SCREEN = 3;
    public static final int EVENT_REQUEST_VISITOR_SCREEN = 4;
    public static final int EVENT_VISITOR_DETAILS_QR_SCREEN = 5;
    public static final int EVENT_SEARCH_CONTACT_SCREEN = 6;
}
