/*
 * Receives the result of the debug-only storage permission request made by loadContent or
 * AgreeListener.onAgree. A grant starts the main ad load with the activity's adView and
 * adListener. A denial loads nothing and leaves awaitingAd set.
 */
package cmcm.com.keyboard.themeapk;

import android.util.Log;

import com.lantavel.ad.AdController;
import com.lantavel.common.permissions.PermissionCallback;
import com.lantavel.common.utils.DebugConfig;

class StoragePermissionCallback implements PermissionCallback {
    private final ThemeActivity activity;
    StoragePermissionCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            AdController.getInstance().loadAd(activity.getApplicationContext(),
                    1001, activity.adView, activity.adListener);
            if (DebugConfig.isDebug) {
                Log.e("ADDEUG", "READ_EXTERNAL_STORAGE permission get success.");
            }
        } else if (DebugConfig.isDebug) {
            Log.e("ADDEUG", "READ_EXTERNAL_STORAGE permission get failure.");
        }
    }
}
