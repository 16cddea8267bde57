package com.lantavel.ad;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial loaded by AdMobInterstitialSource. The SDK show runs only if it reports
 * loaded.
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

        if(interstitial != null) {
            if(interstitial.isLoaded()) {
                interstitial.show();
            }
        }

        if(callback != null) {
            callback.onAdReady(null);
        }
    }
}
