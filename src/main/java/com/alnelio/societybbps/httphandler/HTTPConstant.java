/*
 * Holds HTTP method names, connection and read timeouts, and the endpoint URLs the models call.
 * Each endpoint is built by appending a path to BASE_URL.
 */
package com.alnelio.societybbps.httphandler;

public class HTTPConstant {

    public final static int HTTP_CONNECTION_TIME_OUT = 300000;
    public final static int HTTP_CONNECTION_READ_TIME_OUT = 300000;
    public final static String HTTP_POST = "POST";
    public final static String HTTP_GET = "GET";
    public final static String HTTP_DELETE = "DELETE";


    public static String BBPS_BROWSER_URL = "https://bbps.billpay.example/bbps1/BBPSCategory.aspx";
    /**
     * BASE_URL must stay above the endpoints that use it; referring to it by simple name from an
     * earlier static initializer would not compile. The endpoints are computed once, so assigning
     * BASE_URL later leaves them unchanged.
     */
    private static String BASE_URL = "https://society.billpay.example/";
    public static String USER_DASH_BOARD_STATUS = BASE_URL + "society/v1/userDashBoardStatus";
    public static String INIT_SOCIETY_PAYMENT_FOR_TID = BASE_URL + "collection/v1/payment/txn/initiate";
    public static String GET_SOCIETY_TXN_ID = BASE_URL + "collection/v1/payment/txn/initbbps";
    public static String GET_SOCIETY_PAYMENT_CONFIRMATION = BASE_URL + "collection/v1/payment/txn/status";
}
