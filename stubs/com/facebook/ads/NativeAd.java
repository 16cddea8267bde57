/*
 * Stand-in for the Facebook Audience Network SDK (not available here): a native ad that fills any
 * load with a non-empty placement id while the network fills, calling back on the main looper. Its
 * texts come from the placement id.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    final String placementId;
    AdListener listener;
    boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            // Fill depends only on the switch and the id, with no request made; the SDK fetches
            // ads from its servers.
            loaded = AdSettings.fill && !TextUtils.isEmpty(placementId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onError("No fill");
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdCallToAction() {
        return "Open " + placementId;
    }
}
