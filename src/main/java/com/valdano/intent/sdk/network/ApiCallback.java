package com.valdano.intent.sdk.network;

/**
 * Result of an asynchronous request: the body of a 2xx answer, or the status (-1 when none was
 * read) and the failure.
 */
public interface ApiCallback {

    void onSuccess(String body);

    void onFailure(int statusCode, Throwable throwable);
}
