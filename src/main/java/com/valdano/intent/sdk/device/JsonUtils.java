/*
 * Typed getters over org.json that share one set of rules, keyed by two flags. When mandatory is
 * true, the plain JSONObject getter is used, which throws JSONException when the key is missing or
 * its value can't be converted, and checkForNull is ignored. When mandatory is false, a missing or
 * JSON-null key either throws, if checkForNull is true, or yields a default. The defaults are null
 * for strings, objects and arrays, false for booleans and 0.0f for floats.
 */
package com.valdano.intent.sdk.device;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String getString(JSONObject jsonObject, String key, boolean mandatory, boolean checkForNull) throws JSONException{
        String value;
        if(mandatory){
            value = jsonObject.getString(key);
        }else{
            // isNull is true both for an absent key and for an explicit JSON null, so the two
            // cases are handled alike.
            if(checkForNull && jsonObject.isNull(key)){
                throw new JSONException(String.format(Locale.US,"Value is null for key %s when key is specified as not null", key));
            }
            value = jsonObject.isNull(key)? null: jsonObject.getString(key);
        }
        return value;
    }

    /**
     * Example: for {"a":null}, getBoolean(o, "a", false, false) returns false, while passing
     * checkForNull as true throws.
     */
    public static boolean getBoolean(JSONObject jsonObject, String key, boolean mandatory, boolean checkForNull) throws JSONException{
        boolean value = false;
        if(mandatory){
            value = jsonObject.getBoolean(key);
        }else{
            if(checkForNull && jsonObject.isNull(key)){
                throw new JSONException(String.format(Locale.US,"Value is null for key %s when key is specified as not null", key));
            }
            value = jsonObject.isNull(key)? false: jsonObject.getBoolean(key);
        }
        return value;
    }

    public static float getFloat(JSONObject jsonObject, String key, boolean mandatory, boolean checkForNull) throws JSONException{
        float value = 0.0f;
        if(mandatory){
            // Read as a double and narrowed to float, so precision beyond float is lost.
            value = (float)jsonObject.getDouble(key);
        }else{
            if(checkForNull && jsonObject.isNull(key)){
                throw new JSONException(String.format(Locale.US,"Value is null for key %s when key is specified as not null", key));
            }
            value = jsonObject.isNull(key)? 0.0f: (float)jsonObject.getDouble(key);
        }
        return value;
    }

    /**
     * A value that is present but is not an object still throws, even when the key is optional.
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key, boolean mandatory, boolean checkForNull) throws JSONException{
        JSONObject value = null;
        if(mandatory){
            value = jsonObject.getJSONObject(key);
        }else{
            if(checkForNull && jsonObject.isNull(key)){
                throw new JSONException(String.format(Locale.US,"Value is null for key %s when key is specified as not null", key));
            }
            value = jsonObject.isNull(key)? null: jsonObject.getJSONObject(key);
        }
        return value;
    }

    public static JSONArray getJsonArray(JSONObject object, String key, boolean mandatory, boolean checkForNull) throws JSONException{
        JSONArray array = null;
        if(mandatory){
            array = object.getJSONArray(key);
        }else{
            if(checkForNull && object.isNull(key)){
                throw new JSONException(String.format(Locale.US,"Value is null for key %s when key is specified as not null", key));
            }
            array = object.isNull(key)? null: object.getJSONArray(key);
        }
        return array;
    }
}
