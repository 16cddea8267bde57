/*
 * A process-wide singleton holds the one pending callback: request stores it and starts
 * PermissionActivity, and onResult hands the activity's answer to it and clears it.
 */
package com.lantavel.common.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Asks Android for permissions from any context: PermissionActivity makes the request and hands the
 * answer back to the waiting callback.
 */
public class PermissionRequester {

    private static PermissionRequester instance;

    private final Context context;
    private PermissionCallback pending;

    private PermissionRequester(Context context) {
        // Keeps the application context, so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PermissionRequester getInstance(Context context) {
        // Only the first call's context is used; later contexts are ignored.
        if (instance == null) {
            instance = new PermissionRequester(context);
        }
        return instance;
    }

    /**
     * @param from the activity to ask from; null asks from the application context in a new task
     */
    public void request(PermissionCallback callback, Activity from, String... permissions) {
        // A request made before the last one has been answered replaces its callback, which then
        // never hears back.
        pending = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            from.startActivity(intent);
        }
    }

    void onResult(boolean granted) {
        PermissionCallback callback = pending;
        // pending is cleared before the call, so the callback may start a new request.
        pending = null;
        if (callback != null) {
            callback.onPermissionResult(granted);
        }
    }
}
