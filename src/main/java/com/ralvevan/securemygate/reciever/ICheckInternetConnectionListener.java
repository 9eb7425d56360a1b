/*
 * Callback that the connectivity receiver uses to report each network change.
 */
package com.ralvevan.securemygate.reciever;

public interface ICheckInternetConnectionListener {
    void onNetworkConnectionChanged(boolean isConnected, String connectionType, boolean isInternetConnection);
}
