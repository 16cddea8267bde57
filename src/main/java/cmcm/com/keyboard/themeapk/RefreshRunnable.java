/*
 * Runnable wrapper around refreshView, which ThemeActivity.onPause posts with a one-second delay.
 */
package cmcm.com.keyboard.themeapk;

class RefreshRunnable implements Runnable {
    final ThemeActivity activity;

    RefreshRunnable(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
