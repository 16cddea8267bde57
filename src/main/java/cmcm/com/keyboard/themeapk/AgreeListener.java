package cmcm.com.keyboard.themeapk;

import android.Manifest;

import com.lantavel.ad.AdController;
import com.lantavel.common.permissions.PermissionRequester;
import com.lantavel.common.permissions.PermissionUtils;
import com.lantavel.common.utils.DebugConfig;

import cmcm.com.keyboard.themeapk.base.view.ViewListener;

/**
 * Handles the permission view's agree or decline choice when agreement is required.
 */
class AgreeListener implements ViewListener {
    final ThemeActivity outer;

    AgreeListener(ThemeActivity themeActivity) {
        this.outer = themeActivity;
    }

    @Override
    public void onDecline() {
        // Declining loads no ad, and the later dismissal only leads to the theme detail.
        outer.permissionView.setActionCallback(new AgreeDismissCallback(this));
    }

    @Override
    public void onAgree() {
        // Mirrors ThemeActivity.loadContent: debug builds need READ_EXTERNAL_STORAGE first, and
        // release builds load at once.
        if (DebugConfig.isDebug) {
            String necessary = Manifest.permission.READ_EXTERNAL_STORAGE;
            boolean has = PermissionUtils.hasPermission(outer.getApplicationContext(), necessary);
            if (has) {
                // Permission granted, load ad directly
                AdController.getInstance().loadAd(outer.getApplicationContext(),
                        1001, outer.adView, outer.adListener);
            } else {
                PermissionRequester.getInstance(outer.getApplicationContext()).request(
                        outer.storagePermissionCallback, null, necessary);
            }
        } else {
            AdController.getInstance().loadAd(outer.getApplicationContext(),
                    1001, outer.adView, outer.adListener);
        }
    }
}
