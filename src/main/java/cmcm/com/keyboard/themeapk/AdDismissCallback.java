/*
 * Called through the action callback that ThemeAdListener.onAdReady sets on the permission view.
 * When that view is dismissed, it clears awaitingAd and shows the kept ad or the theme detail. For
 * an uninstalled theme it then starts one more load with value 1002 and no view or callback.
 */
package cmcm.com.keyboard.themeapk;

import cmcm.com.keyboard.themeapk.base.LauncherStatus;
import cmcm.com.keyboard.themeapk.base.view.ViewActionCallback;

import com.lantavel.ad.AdController;

class AdDismissCallback implements ViewActionCallback {
    final ThemeAdListener listener;

    AdDismissCallback(ThemeAdListener themeAdListener) {
        listener = themeAdListener;
    }

    @Override
    public void onDismissed() {
        listener.activity.awaitingAd = false;
        // backAd holds the ad that ThemeAdListener received. If it is null, refreshView puts the
        // theme detail into the container instead.
        if (listener.activity.backAd != null) {
            listener.activity.container.removeAllViews();
            listener.activity.container.addView(listener.activity.backAd);
        } else {
            listener.activity.refreshView();
        }
        LauncherStatus status = listener.activity.getLauncherStatus();
        if (status == LauncherStatus.UnInstall) {
            AdController.getInstance().loadAd(listener.activity.getApplicationContext(),
                    1002, null, null);
        }
    }
}
