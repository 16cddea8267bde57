/*
 * Closes the screen it was built with whenever Android broadcasts that system dialogs should
 * close, such as on a home-key press; it ignores any other broadcast it receives.
 */
package cmcm.com.keyboard.themeapk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its screen when the system closes its dialogs, e.g. on the home key.
 */
class CloseReceiver extends BroadcastReceiver {
    private final Activity activity;

    CloseReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
