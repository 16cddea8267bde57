/*
 * Stand-in for the AdMob SDK (not available here): an interstitial that fills any load with a
 * non-empty ad unit id while the network fills (setFill, for tests), calling back on the main
 * looper. show() reports it opened; close() is the user closing it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;
    private static boolean fill = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context) {}

    public static void setFill(boolean fills) {
        fill = fills;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored, and fill depends only on the switch and the id; the SDK sends the
     * request to its servers.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = fill && !TextUtils.isEmpty(adUnitId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        showing = true;
        if (listener != null) listener.onAdOpened();
    }

    public void close() {
        if (!showing) return;
        showing = false;
        if (listener != null) listener.onAdClosed();
    }
}
