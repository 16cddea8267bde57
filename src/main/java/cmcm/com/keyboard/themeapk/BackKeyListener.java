/*
 * Key listener for the quit dialog: a back key finishes the activity.
 */
package cmcm.com.keyboard.themeapk;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    private final ThemeActivity activity;

    BackKeyListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
        // Returning false leaves the key event unconsumed, so the dialog still gets its normal
        // handling.
        return false;
    }
}
