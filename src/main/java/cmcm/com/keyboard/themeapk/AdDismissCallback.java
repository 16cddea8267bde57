package cmcm.com.keyboard.themeapk;

import cmcm.com.keyboard.themeapk.base.LauncherStatus;
import cmcm.com.keyboard.themeapk.base.view.ViewActionCallback;

import com.lantavel.ad.AdController;

/**
 * Installed after the first ad is ready. Dismissing the permission view shows that ad instead of
 * the theme detail.
 */
class AdDismissCallback implements ViewActionCallback {
    final ThemeAdListener outer;

    AdDismissCallback(ThemeAdListener themeAdListener) {
        outer = themeAdListener;
    }

    @Override
    public void onDismissed() {
        outer.outer.awaitingAd = false;
        // backAd is null again after onDestroy; in that case the theme detail is shown instead.
        if (outer.outer.backAd != null) {
            outer.outer.container.removeAllViews();
            outer.outer.container.addView(outer.outer.backAd);
        } else {
            outer.outer.refreshView();
        }
        LauncherStatus status = outer.outer.getLauncherStatus();
        // Loads the ad that onBackPressed can show, but only while the theme is uninstalled.
        if (status == LauncherStatus.UnInstall) {
            AdController.getInstance().loadAd(outer.outer.getApplicationContext(),
                    1002, null, null);
        }
    }
}
