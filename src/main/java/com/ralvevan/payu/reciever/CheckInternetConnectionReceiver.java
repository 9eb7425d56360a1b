/*
 * Broadcast receiver that, on each broadcast, reads the active network from ConnectivityManager
 * and reports it to the one static listener, if set. It passes three values: whether a network is
 * connected or connecting, the network's type name (empty when there is none), and whether it is
 * fully connected.
 */
package com.ralvevan.payu.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnectionReceiver extends BroadcastReceiver {

    /**
     * Static, so whichever object sets it last receives every report; while it is null, reports
     * are dropped.
     */
    public static ICheckInternetConnectionListener connectivityReceiverListener;
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    private String status = "";
    private boolean isInternetConnection;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // The listener also gets the network's type name and whether it is fully connected
        status = activeNetwork != null ? activeNetwork.getTypeName() : "";
        isInternetConnection = activeNetwork != null && activeNetwork.isConnected();
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected, status, isInternetConnection);
        }
    }

}
