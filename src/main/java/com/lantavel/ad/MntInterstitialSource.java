/*
 * Takes one MntInterstitial through its lifecycle. getAd creates and loads it on the main looper.
 * On load the listener pools a wrapper around its show, it reports showing as action 2, and it
 * passes closing on to the pooled ad's callback.
 */
package com.lantavel.ad;

import android.content.Context;

import com.mnt.MntAdListener;
import com.mnt.MntInterstitial;

/**
 * Wraps one Mnt interstitial. Like AdMobInterstitialSource, the SDK object is made and loaded on
 * the main looper.
 */
public class MntInterstitialSource extends AdSource {

    MntInterstitial interstitial;

    MntAdListener adListener = new MntAdListener() {

        @Override
        public void onAdLoaded() {
            // The Runnable reads the interstitial field at show time, so it shows whatever object
            // the field holds then.
            onLoaded(new InterstitialInfo(context, new Runnable() {
                @Override
                public void run() {
                    interstitial.show();
                }
            }));
        }

        @Override
        public void onAdError(String message) {
            onFailed(message);
        }

        @Override
        public void onAdShowed() {
            reportAction(config, 2);
        }

        @Override
        public void onAdClosed() {
            onClosed();
        }
    };

    public MntInterstitialSource(Context context, AdConfigEntry config) {
        super(context);
        this.config = config;
    }

    @Override
    public void release() {
        super.release();
        // This is posted to the same looper as the load, so it runs after a load already queued
        // and finds the interstitial set.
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
                interstitial = new MntInterstitial(context, config.parameter);
                interstitial.setAdListener(adListener);
                interstitial.load();
                reportAction(config, 1);
            }
        });
        // The posted load has not run yet, so the result is an earlier load's ad, or null the
        // first time.
        return ad;
    }
}
