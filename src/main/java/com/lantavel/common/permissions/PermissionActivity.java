/*
 * Requests the permissions named in its launch extra as soon as it is created, reports one
 * combined answer to the requester singleton, and finishes.
 */
package com.lantavel.common.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * A window-less activity that PermissionRequester starts to ask for permissions.
 */
public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This starts false for an empty result, which Android gives when the request is
        // cancelled; a single denial also makes it false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionRequester.getInstance(this).onResult(granted);
        finish();
    }
}
