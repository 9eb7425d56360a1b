/*
 * Prints log lines and stack traces only while ApplicationController.isDebug is true. When the
 * flag is false, every method here prints nothing.
 */
package com.alnelio.societybbps.utils;

import com.alnelio.societybbps.framework.ApplicationController;

public class DebugUtils {
    private static DebugUtils instance = null;

    private DebugUtils() {

    }

    public static DebugUtils getInstance() {
        if (instance == null)
            instance = new DebugUtils();
        return instance;
    }


    public static void printLog(String mes) {
        if (ApplicationController.isDebug)
            System.out.println(mes);
    }


    /**
     * In debug mode the stack trace prints twice: once here and again through printException,
     * which checks the same flag.
     */
    public static void printExceptionLog(String mes, Exception e) {
        if (ApplicationController.isDebug) {
            System.out.println(mes + "::::::::::::: ----------" + e);
            e.printStackTrace();
        }

        DebugUtils.getInstance().printException(e);
    }

    public void printException(Exception e) {
        if (ApplicationController.isDebug)
            e.printStackTrace();

    }

    public void printException(String msg, Exception e) {
        if (ApplicationController.isDebug)
            e.printStackTrace();

    }
}
