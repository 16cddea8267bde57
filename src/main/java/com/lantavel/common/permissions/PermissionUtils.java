/*
 * Reports whether the app currently holds a given runtime permission, checked against the passed
 * context.
 */
package com.lantavel.common.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
