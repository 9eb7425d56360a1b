package in.juspay.godel.analytics;

import android.util.Log;

/**
 * Stand-in for Juspay's analytics tracker, which no registry serves: it keeps no analytics and
 * only logs each payment status it is told.
 */
public class GodelTracker {

    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";
    public static final String CANCELLED = "CANCELLED";

    private static final GodelTracker INSTANCE = new GodelTracker();

    public static GodelTracker getInstance() {
        return INSTANCE;
    }

    public void trackPaymentStatus(String transactionId, String status) {
        Log.i("GodelTracker", transactionId + ": " + status);
    }
}
