/*
 * Handles the agree and decline choices on the permission view; loadContent installs it only when
 * needsAgreement is set. Agreeing starts the main ad load, just as loadContent does when no
 * agreement is needed. Declining loads nothing and only arranges for the theme detail to appear on
 * dismissal.
 */
package cmcm.com.keyboard.themeapk;

import android.Manifest;

import com.lantavel.ad.AdController;
import com.lantavel.common.permissions.PermissionRequester;
import com.lantavel.common.permissions.PermissionUtils;
import com.lantavel.common.utils.DebugConfig;

import cmcm.com.keyboard.themeapk.base.view.ViewListener;

class AgreeListener implements ViewListener {
    final ThemeActivity activity;

    AgreeListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    @Override
    public void onDecline() {
        activity.permissionView.setActionCallback(new AgreeDismissCallback(this));
    }

    @Override
    public void onAgree() {
        // In debug builds the load first needs READ_EXTERNAL_STORAGE. If it is missing, the
        // request's result goes to StoragePermissionCallback, which loads the ad only when the
        // permission is granted.
        if (DebugConfig.isDebug) {
            String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            if (PermissionUtils.hasPermission(activity.getApplicationContext(), permission)) {
                // Permission granted, load ad directly
                AdController.getInstance().loadAd(activity.getApplicationContext(),
                        1001, activity.adView, activity.adListener);
            } else {
                PermissionRequester.getInstance(activity.getApplicationContext()).request(
                        activity.storagePermissionCallback, null, permission);
            }
        } else {
            AdController.getInstance().loadAd(activity.getApplicationContext(),
                    1001, activity.adView, activity.adListener);
        }
    }
}
