package com.lantavel.ad;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Wraps one Facebook interstitial. Like AdMobInterstitialSource, the SDK object is made and loaded
 * on the main looper.
 */
public class FacebookInterstitialSource extends AdSource {

    InterstitialAd interstitial;

    InterstitialAdListener adListener = new InterstitialAdListener() {

        @Override
        public void onAdLoaded() {
            FacebookInterstitialAd loaded = new FacebookInterstitialAd(context);
            loaded.interstitial = interstitial;
            onLoaded(loaded);
        }

        @Override
        public void onError(String message) {
            onFailed(message);
        }

        @Override
        public void onInterstitialDisplayed() {
            reportAction(config, 2);
        }

        @Override
        public void onInterstitialDismissed() {
            if (ad != null && ad.getCallback() != null) {
                ad.getCallback().onAdClosed();
            }
        }
    };

    public FacebookInterstitialSource(Context context, AdConfigEntry config) {
        super(context);
        this.config = config;
    }

    @Override
    public void release() {
        super.release();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.setAdListener(null);
                }
            }
        });
    }

    @Override
    AdInfo getAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadStartTime = System.currentTimeMillis();
                interstitial = new InterstitialAd(context, config.parameter);
                interstitial.setAdListener(adListener);
                interstitial.loadAd();
                reportAction(config, 1);
            }
        });
        return ad;
    }

    static class FacebookInterstitialAd extends AdInfo {

        InterstitialAd interstitial;

        FacebookInterstitialAd(Context context) {
            super(context);
        }

        @Override
        public void show(AdView view) {
            config.log("show");
            interstitial.show();
            if (callback != null) {
                callback.onAdReady(null);
            }
        }
    }
}
