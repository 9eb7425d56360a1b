/*
 * Callback receiving the connectivity state the receiver computes on each broadcast.
 */
package com.ralvevan.payu.reciever;

public interface ICheckInternetConnectionListener
{
    void onNetworkConnectionChanged(boolean isConnected,String status,boolean isInternetConnection);
}
