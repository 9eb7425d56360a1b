package com.ralvevan.securemygate.utilites;

import android.content.Context;

import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;
import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

// Session Out Handler
public class TimerClass {
    private Timer timer;
    private Context context;
    private long lastTime;


    /**
     * Both values are in minutes: 5 × 60 × 1000 = 300000 ms.
     */
    private int intIdleTime = 5;
    private int intPeriodCheckTime = 5;

    /**
     * The argument is ignored and the application context is used instead, so the timer holds no
     * reference to the caller.
     */
    public TimerClass(Context context) {

        lastTime = System.currentTimeMillis();
        timer = new Timer();
        this.context = ApplicationController.getInstance().getContext();
    }

    public TimerClass(BaseFragment context) {

        lastTime = System.currentTimeMillis();
        timer = new Timer();
        this.context = ApplicationController.getInstance().getContext();
    }

    /**
     * Call this on user activity to push the idle deadline back.
     */
    public void setlastTime(long ts) {
        lastTime = ts;
    }

    /**
     * A cancelled Timer cannot take new tasks, so a fresh one replaces any previous timer.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        TimerTask task = new TimerTask() {	// Inner Class of TimerTask
            public void run() {
                if (timer != null) { // Verify if the Timer is On
                    long currentTime = System.currentTimeMillis();
                    // The first check runs 5 minutes after start and then every 5 minutes. A
                    // timeout is therefore detected between 5 and 10 minutes after the last
                    // activity.
                    if (currentTime - lastTime > intIdleTime * 60 * 1000) { // Compute if the value is over the limit
                        this.cancel();
                        endTimer();
                        if (ApplicationController.getInstance().isAppInBackGround()) {
                        }
                    }
                }
            }
        };
        timer.schedule(task, intPeriodCheckTime * 60 * 1000, intPeriodCheckTime * 60 * 1000);
    }

    /**
     * Resets lastTime to 0 and nulls the timer, so a second call does nothing. Synchronized, as the
     * timer's own thread ends it too.
     */
    public synchronized void endTimer() {
        if (timer != null) {
            lastTime = 0;
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
