/*
 * Maps four SDK permission names to Android manifest permission strings and back; name lookups are
 * exact and case-sensitive.
 */
package com.valdano.intent.sdk.model;

import java.util.List;

import android.Manifest;

public enum Permission {
    RECEIVE_SMS(Manifest.permission.RECEIVE_SMS),
    SEND_SMS(Manifest.permission.SEND_SMS),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    READ_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

    private final String permissionName;

    Permission(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionName() {
        return this.permissionName;
    }

    public static Permission fromName(String name) {
        if (name != null) {
            for (Permission e : values()) {
                // Input is trimmed but enum names are not, so " SEND_SMS " matches while
                // "send_sms" gives null.
                if (e.name().equals(name.trim())) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Rewrites the list in place, so it must be mutable: ["SEND_SMS", "X"] becomes
     * ["android.permission.SEND_SMS"].
     */
    public static void convertToAndroidPermissions(List<String> permissions) {
        for (int i = 0; i < permissions.size(); i++) {
            final Permission permission = Permission.fromName(permissions.get(i));
            if (permission != null) {
                permissions.set(i, permission.getPermissionName());
            } else {
                permissions.remove(i);
                // Steps back because remove shifts the next element into slot i, which must still
                // be checked.
                i--;
            }
        }
    }

    public static String toEnumName(String permissionName) {
        if (permissionName != null) {
            for (Permission e : values()) {
                // Untrimmed reverse lookup: the fine-location string returns "READ_LOCATION".
                if (e.getPermissionName().equals(permissionName)) {
                    return e.name();
                }
            }
        }
        return null;
    }
}
