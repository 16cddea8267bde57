package cmcm.com.keyboard.themeapk;

import cmcm.com.keyboard.themeapk.base.view.ViewActionCallback;

/**
 * After a decline, clears the pending-ad flag and shows the theme detail without any ad.
 */
class AgreeDismissCallback implements ViewActionCallback {
    private final AgreeListener outer;

    AgreeDismissCallback(AgreeListener agreeListener) {
        this.outer = agreeListener;
    }

    @Override
    public void onDismissed() {
        outer.outer.awaitingAd = false;
        outer.outer.refreshView();
    }
}
