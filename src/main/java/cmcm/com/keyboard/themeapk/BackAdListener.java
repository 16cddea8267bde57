package cmcm.com.keyboard.themeapk;

import android.util.Log;

import com.lantavel.ad.AdCallback;
import com.lantavel.ad.AdView;
import com.lantavel.common.utils.DebugConfig;

/**
 * Callbacks for the ad shown on back press. Closing it, leaving the app or a failure all return to
 * the theme detail.
 */
class BackAdListener implements AdCallback {
    final ThemeActivity outer;

    BackAdListener(ThemeActivity activity) {
        outer = activity;
    }

    @Override
    public void onAdClosed() {
        outer.refreshView();
    }

    @Override
    public void onAdLeftApplication() {
        if (DebugConfig.isDebug) {
            Log.e("ADDEUG", "BaseActivity, Back ad, onAdLeftApplication");
        }
        outer.refreshView();
    }

    @Override
    public void onAdFailed() {
        outer.refreshView();
    }

    @Override
    public void onAdReady(AdView adView) {
        // A null view leaves the current content unchanged.
        if (adView != null) {
            //set FrameLayout ad view
            outer.container.removeAllViews();
            outer.container.addView(adView);
        }
    }
}
