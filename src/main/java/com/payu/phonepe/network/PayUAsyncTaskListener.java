package com.payu.phonepe.network;

/**
 * Receives the answer of an HttpAsyncTask, or its error message, with the tag the task was given.
 */
public interface PayUAsyncTaskListener {

    void onPayUAsyncTaskResponse(String response, String tag);
}
