/*
 * Reports network changes to one static listener. When the system delivers a broadcast, onReceive
 * reads the active network and passes three facts to whatever listener bindListener last stored.
 * isConnected runs the same check on demand through the application context. Because the listener
 * is static, binding a new one replaces the old one, and broadcasts that arrive while it is null
 * are dropped.
 */
package com.ralvevan.securemygate.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;

public class CheckInternetConnectionReceiver extends BroadcastReceiver{
    /**
     * Holds one listener at a time, set through bindListener; while it is null, changes go
     * unreported.
     */
    public static ICheckInternetConnectionListener connectivityReceiverListener;
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    private String status = "";
    private boolean isInternetConnection;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected here, unlike isInternetConnection
        // below, which needs a finished connection.
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        // The listener also gets the network's type name and whether it is fully connected
        status = activeNetwork != null ? activeNetwork.getTypeName() : "";
        isInternetConnection = activeNetwork != null && activeNetwork.isConnected();
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected, status, isInternetConnection);
        }
    }

    /**
     * Uses the same connecting-or-connected test as onReceive but returns the result directly
     * instead of calling the listener.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationController.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    public static void bindListener(ICheckInternetConnectionListener listener) {
        connectivityReceiverListener = listener;
    }

}
