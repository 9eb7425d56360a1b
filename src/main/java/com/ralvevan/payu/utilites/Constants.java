/*
 * Shared static values: a success string, a preference store name, several string keys and a few
 * numbers. The fields are static but not final, so any code can reassign them at runtime and every
 * reader then sees the changed value.
 */
package com.ralvevan.payu.utilites;

@SuppressWarnings("unused")
public class Constants {

	public static String SUCCESS = "success";

	public static String APP_PREFERENCE_NAME = "TIMEPAY_PARKING";

	/**
	 * Each key's value matches its field name, so renaming a field keeps the old key unless the
	 * string changes too.
	 */
	public static String APP_SIGNUP_DATA = "SIGNUP_DATA";
	public static String APP_SCAN_QR_PARKING_IN_DATA = "APP_SCAN_QR_PARKING_IN_DATA";
	public static String APP_SCAN_QR_PARKING_OUT_DATA = "APP_SCAN_QR_PARKING_OUT_DATA";
	public static String APP_ADD_RECEIPT_DATA = "APP_ADD_RECEIPT_DATA";
	public static String APP_PARK_IN_OUT_DATA = "APP_PARK_IN_OUT_DATA";
	public static String APP_TRANSACTION_TOLL_LIST_DATA = "APP_TRANSACTION_TOLL_LIST_DATA";
	public static String APP_TRANSACTION_PARKING_LIST_DATA = "APP_TRANSACTION_PARKING_LIST_DATA";

	public static int CLICK_EVENT_MANAGE_BENIFICIARY = 9;
	public static int versionCode = 1;
	public static String SMS_SENDER = "Time";

    /**
     * Preference keys, also spelled the same as their field names.
     */
    public static String PREF_IS_USER_LOGIN= "PREF_IS_USER_LOGIN";
    public static String PREF_IS_USER_REGISTERED= "PREF_IS_USER_REGISTERED";
    public static String PREF_MOBILE_NUMBER= "PREF_MOBILE_NUMBER";
    public static String PREF_GET_PROFILE_DATA= "PREF_GET_PROFILE_DATA";
    public static String PREF_PARKING_ENTRY_DATA = "PREF_PARKING_ENTRY_DATA";
    public static String PREF_PARKING_EXIT_DATA = "PREF_PARKING_EXIT_DATA";
    public static String PREF_PRE_BOOKING_DATA = "PREF_PRE_BOOKING_DATA";

}
