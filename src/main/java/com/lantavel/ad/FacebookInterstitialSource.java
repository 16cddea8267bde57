/*
 * Takes one interstitial through its lifecycle. getAd builds and loads it on the main looper. On
 * success the listener pools a wrapped show, it reports display as action 2, and it forwards
 * dismissal to the pooled ad's callback.
 */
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
            // The wrapper reads the interstitial field when the ad is shown, not at this point.
            onLoaded(new InterstitialInfo(context, new Runnable() {
                @Override
                public void run() {
                    interstitial.show();
                }
            }));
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
            onClosed();
        }
    };

    public FacebookInterstitialSource(Context context, AdConfigEntry config) {
        super(context);
        this.config = config;
    }

    @Override
    public void release() {
        super.release();
        // Detaching is posted to the main looper, behind any load still queued there, so it sees
        // the interstitial that the load creates.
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
        // The load has only been queued, so this returns whatever ad an earlier load left, or null
        // on a first call.
        return ad;
    }
}
