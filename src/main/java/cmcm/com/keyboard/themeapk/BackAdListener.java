/*
 * Receives events for the preloaded ad that onBackPressed shows for an uninstalled theme. Closing
 * the ad, leaving the app or failing all fall back to the theme detail through refreshView. A
 * ready ad replaces everything in the container.
 */
package cmcm.com.keyboard.themeapk;

import android.util.Log;

import com.lantavel.ad.AdCallback;
import com.lantavel.ad.AdView;
import com.lantavel.common.utils.DebugConfig;

class BackAdListener implements AdCallback {
    final ThemeActivity activity;

    BackAdListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.refreshView();
    }

    @Override
    public void onAdLeftApplication() {
        if (DebugConfig.isDebug) {
            Log.e("ADDEUG", "BaseActivity, Back ad, onAdLeftApplication");
        }
        activity.refreshView();
    }

    @Override
    public void onAdFailed() {
        activity.refreshView();
    }

    @Override
    public void onAdReady(AdView adView) {
        // A null ad view leaves the container as it is.
        if (adView != null) {
            //set FrameLayout ad view
            activity.container.removeAllViews();
            activity.container.addView(adView);
        }
    }
}
