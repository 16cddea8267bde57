package cmcm.com.keyboard.themeapk;

import cmcm.com.keyboard.themeapk.base.LauncherStatus;
import cmcm.com.keyboard.themeapk.base.view.ViewActionCallback;

import com.lantavel.ad.AdController;

/**
 * Installed after the first ad failed, so dismissing the permission view shows the theme detail.
 */
class UninstallAdDismissCallback implements ViewActionCallback {
    final ThemeAdListener outer;

    UninstallAdDismissCallback(ThemeAdListener themeAdListener) {
        outer = themeAdListener;
    }

    @Override
    public void onDismissed() {
        outer.outer.awaitingAd = false;
        outer.outer.refreshView();
        LauncherStatus status = outer.outer.getLauncherStatus();
        // While the theme is uninstalled, an ad is loaded with no view or listener. onBackPressed
        // later shows it through getLoadedAd.
        if(status == LauncherStatus.UnInstall) {
            AdController.getInstance().loadAd(outer.outer.getApplicationContext(),
                    1002, null, null);
        }
    }
}
