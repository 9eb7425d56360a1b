/*
 * Holds the JSON key names and the endpoint URLs that request code passes to HttpHandlerAsyncTask.
 * Most URLs are built when the class initializes, by concatenating a path onto one private base
 * address, and are fixed strings from then on. Several URLs end in a query parameter name and '=',
 * so the caller must append the value, for example TRANSACTION_HISTORY_URL followed by a
 * transaction reference number. All fields are public static and not final, so other code can
 * reassign them at run time.
 */
package com.ralvevan.payu.maincomponent.httphandler;

/**
 * Class for define constant for HTTP Request
 *
 */
public class HTTPConstant {
    /**
     * Key names for the error flag, message, payload and paging values in JSON bodies.
     */
    public static String JSON_KEY_ERROR = "error";
    public static String JSON_KEY_MESSAGE = "message";
    public static String JSON_KEY_DATA = "data";
    public static String JSON_KEY_OFFSET = "offset";
    public static String JSON_KEY_LIMIT = "limit";

    /**
     * Only a query fragment that starts with '?', not a full URL: it is appended to another URL
     * and followed by a parking lot id.
     */
    public static String GET_PARKING_TERIF_URL="?parkingLotId=";


    /**
     * Each URL from REGISTRATION_URL through PRE_BOOKING_CANCEL_URL is concatenated onto this
     * value. It ends in '/', so those paths are written without a leading slash.
     */
    private static String BASE_URL = "https://203.0.113.10:1984/";

    //Construct URL
    public static String REGISTRATION_URL = BASE_URL + "customer/register";
    public static String GET_APP_VERSION_URL = BASE_URL + "customer/getAppVersion";
    public static String SEND_OTP_URL = BASE_URL + "otp/sendOtp";
    public static String VALIDATE_OTP_URL = BASE_URL + "otp/validateOtp";
    public static String GET_MOBILE_NUMBER_URL = BASE_URL + "customer/silentsms/getMobile";
    public static String GET_PROFILE_URL = BASE_URL + "customer/profile";
    public static String PARKING_ENTRY_URL = BASE_URL + "parking/entry";
    public static String PARKING_EXIT_URL = BASE_URL + "parking/exit";
    public static String LOGIN_URL = BASE_URL + "customer/login";
    public static String LOGOUT_URL = BASE_URL + "customer/logout";
    public static String CHANGE_PASSCODE_URL = BASE_URL + "customer/changePasscode";
    public static String FORGOT_PASSCODE_URL = BASE_URL + "customer/resetPasscode";
    public static String SAVE_PARKING_LOCATION_URL = BASE_URL + "parking/location";
    public static String GET_PARKING_LOCATION_URL = BASE_URL + "parking/getlocation";
    public static String NEAR_BY_SERVICE_TYPE_URL = BASE_URL + "parking/nearByServiceType";
    /**
     * Ends with the page-size parameter, so the caller appends the number of records per page and
     * any further parameters.
     */
    public static String TRANSACTION_PARKING_LIST_URL = BASE_URL + "transaction/historylist?perPageRecord=";
    public static String GET_SILENT_SMS_URL = BASE_URL + "customer/silentsms/VerifyMobile";
    /**
     * The dropdown list endpoint is shared: the type query value picks which list comes back, here
     * vehicle types, and complaint or billing types further down.
     */
    public static String GET_VEHICLE_DETAIL_URL = BASE_URL + "parking/dropdown/list?type=vehicle.type";
    public static String TRANSACTION_PAYMENT_URL = BASE_URL + "parking/manual/portal/exit";
    public static String GET_NEAR_BY_LOCATION_URL = BASE_URL + "parking/nearByLocation";
    public static String VIEW_COMPLAINTS_MY_ACCOUNT_URL = BASE_URL + "parking/nearByLocation";
    public static String GET_ALL_COMPLAINTS_URL = BASE_URL + "complaint/getAll";
    public static String GET_COMPLAINT_DETAIL_URL = BASE_URL + "complaint/view?complaintid=";
    public static String GET_PARKING_LOT_DETAIL_URL = BASE_URL + "lot/findLotOnId?lotId=";
    public static String RAISE_COMPLAINT_URL = BASE_URL + "complaint/create";
    public static String TRANSACTION_HISTORY_URL = BASE_URL + "transaction/txnrefno?txnRefNo=";
    public static String RAISE_COMPLAINT_TYPE_URL = BASE_URL + "parking/dropdown/list?type=complaint.type";
    public static String RAISE_COMPLAINT_BILLING_TYPE_URL = BASE_URL + "parking/dropdown/list?type=billing.type";
    public static String RAISE_COMPLAINT_SUB_TYPE_URL = BASE_URL + "parking/dropdown/list/child?parentTypeId=";
    public static String TRANSACTION_HISTORY_FILTER_URL = BASE_URL + "transaction/filterhistory?perPageRecord=";
    public static String EDIT_MY_ACCOUNT_URL = BASE_URL + "customer/register/vehicle";
    public static String CRASH_ANALYTICS_URL = BASE_URL + "CrashAnalyticsInfo/savecrashanalyticsinfo";
    public static String DELETE_VEHICLE_URL = BASE_URL + "customer/delete/vehicle";
    public static String GET_VEHICLE_STATUS_URL = BASE_URL + "parking/vehicleStatus";
    public static String GENERATE_HASH_TXN_ID = BASE_URL+"app/generatetxnid";
    public static String TXN_WALLET_AND_FILTER_LIST_URL = BASE_URL + "transaction/transactionHistory?page=";
    public static String TXN_HISTORY_PRE_BOOKING_LIST_URL = BASE_URL + "parking/prebooking/report";
    public static String PRE_BOOKING_AMOUNT_URL = BASE_URL+"app/preBookingAmount";
    public static String PRE_BOOKING_URL = BASE_URL+"app/preBooking";
    public static String PRE_BOOKING_CANCEL_URL = BASE_URL+"parking/cancel/prebooking";



    /**
     * The two payment endpoints use a separate host and do not use BASE_URL. GET_PAY_ENQUARY is
     * the one ReEnquiryModel calls with a txnId body.
     */
    public static String TRANSCATION_ID_URL = "https://payments.example/payment/v1/app/generatetxnid";
    public static String GET_PAY_ENQUARY = "https://payments.example/payment/v1/app/enquiry";


}
