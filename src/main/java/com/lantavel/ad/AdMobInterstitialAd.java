package com.lantavel.ad;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial loaded by AdMobInterstitialSource. The SDK show runs only if it reports
 * loaded; otherwise the callback hears onAdFailed.
 */
public class AdMobInterstitialAd extends AdInfo {

    public InterstitialAd interstitial;

    public AdMobInterstitialAd(Context context) {
        super(context);
    }

    @Override
    public void show(AdView view) {

        if(isExpired()) {
            config.log("ad expire");
            callback.onAdFailed();
            return;
        }
        config.log("show");

        if(interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else if(callback != null) {
            // Nothing is on screen, so the callback hears a failure, not a shown ad.
            callback.onAdFailed();
            return;
        }

        if(callback != null) {
            callback.onAdReady(null);
        }
    }
}
