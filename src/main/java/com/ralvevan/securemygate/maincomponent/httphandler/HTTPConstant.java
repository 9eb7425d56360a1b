package com.ralvevan.securemygate.maincomponent.httphandler;

/**
 * Constant class for http connections.
 * Contains server base url and key for Json Data.
 * */

public class HTTPConstant {

     /**************************Start Of Contsant Connection **********************************/

    public static final int HTTP_CONNECTION_READ_TIME_OUT = 300000;
    public static final int HTTP_CONNECTION_TIME_OUT = 300000;


    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    public static final String HTTP_DELETE = "DELETE";

    public static final int MBS_REQUEST_TYPE = 1;
    public static final int UPI_REQUEST_TYPE = 2;

     /**************************End Of Contsant Connection **********************************/

     /**************************Start Of Contsant **********************************/

    public static String JSON_KEY_ERROR = "error";  // Response Error Key
    public static String JSON_KEY_MESSAGE = "message";  // Response message Key
    public static String JSON_KEY_DATA = "data"; // Response data Key
    public static String JSON_KEY_OFFSET = "offset"; // Pagination Offset
    public static String JSON_KEY_LIMIT = "limit";  // Pagination Limit


    // Server base url; the system property securemygate.base.url points it elsewhere
    private static String BASE_URL = System.getProperty("securemygate.base.url", "http://203.0.113.10:5690/v1/");

    public static String GET_PARKING_TERIF_URL = "?parkingLotId=";

    public static String GET_APP_VERSION_URL = BASE_URL + "customer/getAppVersion";

    public static String ADD_VISITOR_URL = BASE_URL + "addVisitorByGaurd";

    public static String VISITOR_TYPE_URL = BASE_URL + "getCode?codeType=VISITORTYPE";

    public static String VERIFY_VISITOR_QR_URL = BASE_URL + "qrVarification";

    public static String VERIFY_VISITOR_BY_CODE_URL = BASE_URL + "getQrByQrCode";

    public static String VISITOR_ADDED_BY_GUARD_URL = BASE_URL + "currentVisitorAddedByGaurd";

    public static String VISITOR_IMAGE_URL = BASE_URL + "util/file/downloadFile?fileName=";

    public static String SEARCH_VISITOR_BY_USER_URL = BASE_URL + "searchMemberByGuard?searchString=";

    public static String CRASH_ANALYTICS_URL = BASE_URL + "CrashAnalyticsInfo/savecrashanalyticsinfo";

    public static String GET_VEHICLE_STATUS_URL = BASE_URL + "parking/vehicleStatus";

    public static String GET_ENQUARY = BASE_URL + "app/enquiry";




     /**************************End Of Contsant **********************************/

}
