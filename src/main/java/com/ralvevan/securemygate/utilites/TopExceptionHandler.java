package com.ralvevan.securemygate.utilites;

import android.app.Activity;

/**
 * Reports an uncaught exception through SendExceptionLogModel as a crash, then hands it on to the
 * handler that was the default before this one, so the process still ends as it would have.
 */
public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final Activity activity;

    public TopExceptionHandler(Activity activity) {
        this.activity = activity;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        new SendExceptionLogModel().sendLog(throwable, "Crash", activity.getClass().getSimpleName());
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
