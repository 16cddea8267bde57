/*
 * Wraps one AdMob interstitial for AdLoader. The SDK object is built and loaded on the AdSource
 * handler, and the SDK listener turns its outcomes into pool updates and callbacks. A load success
 * wraps the interstitial in an AdMobInterstitialAd and caches it in AdPool, while a failure
 * releases through AdPool, so either outcome lowers the loader's pending count by one. Closing and
 * leaving the app reach the callback set on the wrapped ad, and opening, leaving and load results
 * are logged as events with action or result codes.
 */
package com.lantavel.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lantavel.common.analytics.EventLogger;

public class AdMobInterstitialSource extends AdSource {

    InterstitialAd interstitial;

    AdListener adListener = new AdListener() {

        @Override
        public void onAdClosed() {
            if(ad != null) {
                AdCallback callback = ad.getCallback();
                if(callback != null) {
                    callback.onAdClosed();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {

            long returnTime = System.currentTimeMillis();
            // Load time is measured from the start stamped inside getAd's posted runnable.
            config.log("onAdFailedToLoad: errorCode:" + errorCode + ",loadTime:" + (returnTime - loadStartTime));

            EventLogger.log(true, "cminputbeautify_adsdk_returnad", "class", String.valueOf(config.getAdClass()),
                    "value", String.valueOf(config.getPlaceId()), "returntime", String.valueOf(returnTime - loadStartTime),
                    "result", String.valueOf(2));

            // ad may still be null here; releaseAd only lowers the pending count, so the loader
            // can stop waiting.
            AdPool.releaseAd(ad);
        }

        @Override
        public void onAdLeftApplication() {

            EventLogger.log(true, "cminputbeautify_adsdk",
                    "class", String.valueOf(config.getAdClass()),
                    "value", String.valueOf(config.getPlaceId()),
                    "action", String.valueOf(3));

            if(ad != null) {
                AdCallback callback = ad.getCallback();
                if(callback != null) {
                    callback.onAdLeftApplication();
                }
            }
        }

        @Override
        public void onAdLoaded() {

            long returnTime = System.currentTimeMillis();
            config.log("onAdLoaded,loadTime:" + (returnTime - loadStartTime));

            EventLogger.log(true, "cminputbeautify_adsdk_returnad", "class", String.valueOf(config.getAdClass()),
                    "value", String.valueOf(config.getPlaceId()), "returntime", String.valueOf(returnTime - loadStartTime),
                    "result", String.valueOf(1));

            AdMobInterstitialAd ad = new AdMobInterstitialAd(context);
            ad.config = config;
            ad.interstitial = interstitial;
            // A source marked locked passes that state on to the ad it creates.
            if(locked) {
                ad.lock();
            }
            // The source keeps the newest ad so onAdClosed and onAdLeftApplication can reach its
            // callback.
            AdMobInterstitialSource.this.ad = ad;

            AdPool.cacheAd(AdMobInterstitialSource.this.ad);
        }

        @Override
        public void onAdOpened() {
            EventLogger.log(true, "cminputbeautify_adsdk",
                    "class", String.valueOf(config.getAdClass()),
                    "value", String.valueOf(config.getPlaceId()),
                    "action", String.valueOf(2));
        }
    };

    public AdMobInterstitialSource(Context context, AdConfigEntry config) {
        super(context);
        this.config = config;

        // The interstitial is created on the handler, so every later use is posted to the same
        // handler and queues behind this creation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                interstitial = new InterstitialAd(context);
                interstitial.setAdUnitId(config.parameter);
                interstitial.setAdListener(adListener);

            }
        });
    }

    @Override
    public void release() {
        super.release();

        // Detaching the listener stops later SDK callbacks from reaching the pool after release. It
        // is posted behind the runnable that creates the interstitial.
        handler.post(new Runnable() {
            @Override
            public void run() {
                interstitial.setAdListener(null);
            }
        });
    }

    @Override
    AdInfo getAd() {
        if(TextUtils.isEmpty(config.parameter)) {
            // An empty ad unit id counts as a failed load, so the pending count still drops and
            // the loader is not left waiting.
            adListener.onAdFailedToLoad(-1);
            return null;
        }

        handler.post(new Runnable() {
            @Override
            public void run() { // this is an async load method
                loadStartTime = System.currentTimeMillis();
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);

                EventLogger.log(true, "cminputbeautify_adsdk",
                        "class", String.valueOf(config.getAdClass()),
                        "value", String.valueOf(config.getPlaceId()),
                        "action", String.valueOf(1));
            }
        });

        // Returns the ad field as it stands now; the ad just requested arrives later through
        // onAdLoaded.
        return ad;
    }
}
