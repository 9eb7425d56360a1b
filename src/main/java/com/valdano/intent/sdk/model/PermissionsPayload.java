package com.valdano.intent.sdk.model;

import java.util.List;

/**
 * The permissions a result is about; null when there are none to report.
 */
public class PermissionsPayload {

    public List<PermissionEntry> permissions;
}
