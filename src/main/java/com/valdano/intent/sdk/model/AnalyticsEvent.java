/*
 * Carries an analytics event name and a string map, rendered as a JSON object whose "eventName"
 * holds the name and whose "data" holds one member per map entry, or as that object's text. Both
 * setters should run first, because the map is iterated without a null check.
 */
package com.valdano.intent.sdk.model;

import java.io.Serializable;
import java.util.Map;

import com.valdano.intent.sdk.device.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent implements Serializable {

    private String eventName;
    private Map<String, String> eventData;

    public JSONObject toJsonObject() {
        JSONObject reqJson = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            reqJson.put("eventName", this.eventName);
            for(Map.Entry<String, String> entry : this.eventData.entrySet()) {
                eventData.put(entry.getKey(), entry.getValue());
            }
            reqJson.put("data", eventData);
        } catch (JSONException e) {
            // Only logs; the partly built object is still returned, possibly without "data".
            Logger.logException(e);
        }
        return reqJson;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventData(Map<String, String> eventData) {
        this.eventData = eventData;
    }

    public String toJsonString() {
        JSONObject json = toJsonObject();
        if (json == null) {
            json = new JSONObject();
        }
        return json.toString();
    }

}
