/*
 * Set on the permission view when the main ad fails. On dismissal it clears awaitingAd and shows
 * the theme detail. For an uninstalled theme it then starts another load with value 1002 and no
 * view or callback, just as AdDismissCallback does after a success.
 */
package cmcm.com.keyboard.themeapk;

import cmcm.com.keyboard.themeapk.base.LauncherStatus;
import cmcm.com.keyboard.themeapk.base.view.ViewActionCallback;

import com.lantavel.ad.AdController;

class UninstallAdDismissCallback implements ViewActionCallback {
    final ThemeAdListener listener;

    UninstallAdDismissCallback(ThemeAdListener themeAdListener) {
        listener = themeAdListener;
    }

    @Override
    public void onDismissed() {
        listener.activity.awaitingAd = false;
        listener.activity.refreshView();
        LauncherStatus status = listener.activity.getLauncherStatus();
        if(status == LauncherStatus.UnInstall) {
            AdController.getInstance().loadAd(listener.activity.getApplicationContext(),
                    1002, null, null);
        }
    }
}
