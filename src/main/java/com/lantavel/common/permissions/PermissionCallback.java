/*
 * PermissionRequester calls this once, with whether every permission was granted.
 */
package com.lantavel.common.permissions;

public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
