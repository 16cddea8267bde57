/*
 * Stand-in for the Facebook Audience Network SDK (not available here): an interstitial loaded like
 * NativeAd, reporting to an InterstitialAdListener. show() reports it displayed; close() is the user dismissing it.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * It extends NativeAd here to reuse its loading; the SDK's InterstitialAd is not a NativeAd
 * subclass.
 */
public class InterstitialAd extends NativeAd {
    private boolean showing;

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        showing = true;
        if (listener != null) ((InterstitialAdListener) listener).onInterstitialDisplayed();
        return true;
    }

    public void close() {
        if (!showing) return;
        showing = false;
        if (listener != null) ((InterstitialAdListener) listener).onInterstitialDismissed();
    }
}
