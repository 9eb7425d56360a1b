package com.valdano.intent.sdk.model;

/**
 * One permission named by its Permission enum name, such as SEND_SMS.
 */
public class PermissionEntry {

    public String name;
}
