/*
 * Stand-in for the Mnt ad SDK (not available here): an interstitial that fills a load with a
 * non-empty placement id once MntLib is initialised and while the network fills, calling back on
 * the main looper. show() reports it showed; close() is the user closing it.
 */
package com.mnt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MntInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private MntAdListener listener;
    private boolean loaded;
    private boolean showing;

    public MntInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(MntAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            loaded = MntLib.fill && MntLib.isInitialized() && !TextUtils.isEmpty(placementId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdError(MntLib.isInitialized() ? "no fill" : "not initialized");
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        showing = true;
        if (listener != null) listener.onAdShowed();
    }

    public void close() {
        if (!showing) return;
        showing = false;
        if (listener != null) listener.onAdClosed();
    }
}
