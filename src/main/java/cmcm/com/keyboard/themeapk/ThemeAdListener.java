/*
 * Receives events for the main ad load started with value 1001. Success and failure both log
 * situation 2, and neither shows anything yet; each only sets the permission view's dismiss
 * callback. On dismissal, AdDismissCallback shows the kept ad, while UninstallAdDismissCallback
 * shows the theme detail. If the ad is closed or the user leaves the app through it, the theme
 * detail is shown.
 */
package cmcm.com.keyboard.themeapk;

import android.util.Log;

import com.lantavel.ad.AdCallback;
import com.lantavel.ad.AdView;
import com.lantavel.common.analytics.EventLogger;
import com.lantavel.common.utils.DebugConfig;

class ThemeAdListener implements AdCallback {
    final ThemeActivity activity;

    ThemeAdListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.refreshView();
    }

    @Override
    public void onAdLeftApplication() {
        if (DebugConfig.isDebug) {
            Log.e("ADDEUG", "BaseActivity, Loading ad, onAdLeftApplication");
        }
        activity.refreshView();
    }

    @Override
    public void onAdFailed() {
        EventLogger.log(true, "cminputbeautify_load_situation", "situation",
                String.valueOf(2));
        activity.permissionView.setActionCallback(new UninstallAdDismissCallback(this));
    }

    @Override
    public void onAdReady(AdView adView) {
        // Keep the ad to show it once the permission view is dismissed
        activity.backAd = adView;
        EventLogger.log(true, "cminputbeautify_load_situation", "situation",
                String.valueOf(2));
        activity.permissionView.setActionCallback(new AdDismissCallback(this));

    }
}
