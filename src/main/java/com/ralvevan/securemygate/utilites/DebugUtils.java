/*
 * Prints debug output only while ApplicationController.isDebug is set, and sends every exception
 * passed to it to the server through SendExceptionLogModel, whatever the flag. printExceptionLog
 * prints first and then hands off to the shared instance's printException, so each call produces
 * one report. getInstance creates that instance lazily on first use, without locking.
 */
package com.ralvevan.securemygate.utilites;

import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;

public class DebugUtils {
    private static DebugUtils sDebugUtils = null;

    private DebugUtils() {

    }

    public static DebugUtils getInstance() {
        if (sDebugUtils == null) {
            sDebugUtils = new DebugUtils();
        }
        return sDebugUtils;
    }


    /**
     * This will print the log for debug version only.
     *
     * @param Mes Use this for printing log statement
     */
    public static void printLog(String Mes) {
        if (ApplicationController.isDebug) {
            System.out.println(Mes);
        }
    }

    public static void printExceptionLog(String mes, Exception e) {
        if (ApplicationController.isDebug) {
            System.out.println(mes + "::::::::::::: ----------" + e);
            e.printStackTrace();
        }
        getInstance().printException(e);
    }

    public void printException(Exception e) {
        if (ApplicationController.isDebug) {
            e.printStackTrace();
        }
        // A new model object is created for each report, so no state carries over from one send to
        // the next.
        new SendExceptionLogModel().sendLog(e, "Handled", "TimePay Parking");
    }

    public void printException(String mes, Exception e) {
        if (ApplicationController.isDebug) {
            e.printStackTrace();
        }
        new SendExceptionLogModel().sendLog(e, "Handled", "TimePay Parking");
    }
}
