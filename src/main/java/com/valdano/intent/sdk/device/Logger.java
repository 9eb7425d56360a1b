/*
 * Static helpers over android.util.Log, using the tag "IntentSdk" unless a tag is given; the
 * throwable variants log at debug, error or warn level together with the stack trace.
 */
package com.valdano.intent.sdk.device;

import android.util.Log;

/**
 * The SDK's log, written to the Android log under the tag "IntentSdk" unless a tag is given.
 */
public class Logger {

    private static final String TAG = "IntentSdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(Throwable throwable) {
        // The throwable's toString is the log message, and String.valueOf writes a null throwable
        // as "null".
        Log.d(TAG, String.valueOf(throwable), throwable);
    }

    public static void info(String tag, String message) {
        // String.valueOf writes a null message as the text "null".
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, String.valueOf(throwable), throwable);
    }
}
