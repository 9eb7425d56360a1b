package com.valdano.intent.sdk.model;

import com.google.gson.Gson;

/**
 * Wraps a payload as {"payload":{...}}; the payload's public fields become its keys and null
 * fields are left out.
 */
public class JsonEnvelope<T> {

    private T payload;

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
