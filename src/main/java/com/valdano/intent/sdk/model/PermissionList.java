/*
 * Parses a JSON object's "permissions" array into a list of element texts in array order, for use
 * as SDK permission names.
 */
package com.valdano.intent.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valdano.intent.sdk.device.JsonUtils;

public class PermissionList {

    private List<String> permissions;

    public static PermissionList fromJson(String json) {
        PermissionList permissionList = new PermissionList();
        List<String> permissions = new ArrayList<>();
        try {
            // Any JSONException, from parsing or an element read, leaves the field null, since it
            // is assigned only after the loop; getPermissions then returns null.
            JSONObject reqJson = new JSONObject(json);
            final JSONArray permissionArray = JsonUtils.getJsonArray(reqJson, "permissions", false, false);
            for (int i = 0; i < permissionArray.length(); i++) {
                permissions.add(permissionArray.get(i).toString());
            }
            permissionList.permissions = permissions;
        } catch (JSONException ignore) {

        }
        return permissionList;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
