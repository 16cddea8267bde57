/*
 * Set on the permission view when the user declines. On dismissal it clears awaitingAd, so back no
 * longer kills the process, and shows the theme detail.
 */
package cmcm.com.keyboard.themeapk;

import cmcm.com.keyboard.themeapk.base.view.ViewActionCallback;

class AgreeDismissCallback implements ViewActionCallback {
    private final AgreeListener listener;

    AgreeDismissCallback(AgreeListener agreeListener) {
        this.listener = agreeListener;
    }

    @Override
    public void onDismissed() {
        listener.activity.awaitingAd = false;
        listener.activity.refreshView();
    }
}
