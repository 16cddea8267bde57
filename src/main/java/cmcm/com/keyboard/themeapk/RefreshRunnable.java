package cmcm.com.keyboard.themeapk;

/**
 * Posted from onPause to restore the theme detail after 1000 ms.
 */
class RefreshRunnable implements Runnable {
    final ThemeActivity outer;

    RefreshRunnable(ThemeActivity themeActivity) {
        this.outer = themeActivity;
    }

    @Override
    public void run() {
        outer.refreshView();
    }
}
