/*
 * Gathers app-wide constants in one class: preference file and key names, request and response
 * codes, click event ids, transaction subtype codes, display labels, app info fields and screen
 * codes, plus getUUID, which builds a random id string. Fields marked final are fixed. The others
 * are public static and writable, so any code may reassign them at run time, and every reader sees
 * the new value.
 */
package com.ralvevan.securemygate.utilites;

import java.util.UUID;

public class Constants {

    public static String SMS_SENDER = "Time";
    /**
     * Constants for Activity Result Request
     */
    public static final int FORGOT_PASSCODE_DATA = 101;

    /**
     * Renaming a field is harmless, but changing one of these strings makes data saved under the
     * old string unreachable by that key.
     */
    public static final String REGISTER_MOBILE_DEVICE_ID = "device";
    public static final String USER_NAME = "username";
    public static final String MOBILE_NO = "mobileno";

    /*
     * Shared PREF MODEL Names
     * */
    public static String APP_PREFERENCE_NAME = "TIMEPAY_PARKING";
    public static String APP_SIGNUP_DATA = "SIGNUP_DATA";
    public static String APP_SCAN_QR_PARKING_IN_DATA = "APP_SCAN_QR_PARKING_IN_DATA";
    public static String APP_SCAN_QR_PARKING_OUT_DATA = "APP_SCAN_QR_PARKING_OUT_DATA";
    public static String APP_ADD_RECEIPT_DATA = "APP_ADD_RECEIPT_DATA";
    public static String APP_PARK_IN_OUT_DATA = "APP_PARK_IN_OUT_DATA";
    public static String APP_TRANSACTION_TOLL_LIST_DATA = "APP_TRANSACTION_TOLL_LIST_DATA";
    public static String APP_TRANSACTION_PARKING_LIST_DATA = "APP_TRANSACTION_PARKING_LIST_DATA";

    /*------------------- SHARED PREF DATA Constant---------------------------*/
    public static String PREF_IS_USER_LOGIN = "PREF_IS_USER_LOGIN";
    /**
     * These keys are not final, so an assignment elsewhere would change the key that is used from
     * then on.
     */
    public static String PREF_USER_ID = "PREF_USER_ID";
    public static String PREF_TENANT_ID = "PREF_TENANT_ID";
    public static String PREF_IS_USER_REGISTERED = "PREF_IS_USER_REGISTERED";
    public static String PREF_MOBILE_NUMBER = "PREF_MOBILE_NUMBER";
    public static String PREF_GET_PROFILE_DATA = "PREF_GET_PROFILE_DATA";
    public static String PREF_PARKING_ENTRY_DATA = "PREF_PARKING_ENTRY_DATA";
    public static String PREF_PARKING_EXIT_DATA = "PREF_PARKING_EXIT_DATA";
    public static String PREF_PRE_BOOKING_DATA = "PREF_PRE_BOOKING_DATA";


    public static final String PREF_LANGUAGE = "language";

    /*-----Response codes----*/
    public static final int ACCOUNT_NOT_ACTIVATED = 7;
    /**
     * The response codes are listed out of numeric order (7, 5, 4), but they are distinct, so a
     * server code matches at most one of them.
     */
    public static final int MPIN_NOT_SET = 5;
    public static final int T_AND_C_NOT_ACCEPTED = 4;


    public static final String REGISTER = "Register";

    /*Button Id for Click Event*/
    public static final int CLICK_EVENT_FUND_TRANSFER_WITHIN_CANARA = 1;
    /**
     * Click ids cover 1 to 11, each used once, though they are listed out of order; the one with
     * value 9 is the only one that is not final.
     */
    public static final int CLICK_EVENT_FUND_TRANSFER_IMPS = 2;
    public static int CLICK_EVENT_MANAGE_BENIFICIARY = 9;
    public static final int CLICK_EVENT_ACCOUNT_DETAILS = 6;
    public static final int CLICK_EVENT_TRANSACTION_HISTORY = 4;
    public static final int CLICK_EVENT_NON_FINANCIAL_SERVICES = 5;
    public static final int CLICK_EVENT_EDIT_BENEFICIARY_WITHIN_CANARA = 10;
    public static final int CLICK_EVENT_EDIT_BENEFICIARY_IMPS = 11;
    public static final int CLICK_EVENT_SCAN_PAY = 3;
    public static final int CLICK_EVENT_LOAN_ACCOUNT = 7;
    public static final int CLICK_EVENT_FDTD_ACCOUNT = 8;
    //Transaction SubType
    public static final String TRANACTION_SUB_TYPE_WITH_IN_CANARA = "C2C";
    /**
     * Each subtype code is a distinct three-character string, so a received code maps back to
     * exactly one route.
     */
    public static final String TRANACTION_SUB_TYPE_IMPS_MOBILE_MMID = "P2P";
    public static final String TRANACTION_SUB_TYPE_IMPS_ACCOUNT = "P2A";
    public static final String TRANACTION_SUB_TYPE_IMPS_AADHAAR = "P2U";
    /**
     * The embedded newline splits each label over two lines wherever newlines are honored when the
     * text is shown.
     */
    public static final String NON_FINANCIAL_SERVICES = "Non-Financial\nServices";
    public static final String LOAN_ACCOUNT = "Loan\nAccount";
    public static final String FDTD_ACCOUNT = "FD/TD\nAccount";
    public static final String ACCOUNT_DETAILS = "Account\nDetails";

    /*---------------------------------------------------------*/
    public static int versionCode = 1;
    public static int svnCommitNumber = 163;
    public static final String APP_VERSION = "1.0";
    public static final String APP_OS = "Android";
    public static final String APP_EXCEPTION_TYPE = "Handle";

    /*--------------------------------------------------------------------------
        *                       SUCCESS
        *-------------------------------------------------------------------------*/
    public static String SUCCESS = "success";

    /*-------------------------------------------------------------------------------------------------
    *SAVE IMAGE OR LOCATION
    *-------------------------------------------------------------------------*/

    public static final String PREF_SAVE_LOCATION_OR_IMAGE = "PREF_SAVE_LOCATION_OR_IMAGE";
    public static final String SAVE_LOCATION = "SAVE_LOCATION";
    public static final String SAVE_IMAGE = "SAVE_IMAGE";
    /**
     * These screen codes are digit strings, not ints, so they must be compared with equals rather
     * than ==.
     */
    public static final String OPEN_SCAN_QR_SCREEN = "1";
    public static final String OPEN_TOLL_SCREEN = "2";
    public static final String OPEN_HOME_SCREEN = "3";
    public static final String PREF_TWENTY_MINUTE_TIME_LIMIT = "PREF_TWENTY_MINUTE_TIME_LIMIT";
    /**
     * Builds an id from a random UUID by uppercasing it, stripping its four hyphens and adding the
     * fixed prefix. For example, 123e4567-e89b-12d3-a456-426614174000 becomes the prefix followed
     * by 123E4567E89B12D3A456426614174000, which is 32 characters, for 39 in total. replaceAll
     * treats "-" as a regex, but the hyphen has no special meaning there, so it acts as a plain
     * replacement.
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        return "TIMEPAY" + uuid.toString().toUpperCase().replaceAll("-", "");
    }

}
