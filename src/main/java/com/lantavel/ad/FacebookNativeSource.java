/*
 * Loads one native ad on the main looper. When it arrives, the listener wraps the SDK object in a
 * FacebookNativeAd and hands it to onLoaded, and the wrapper later logs through that config when
 * shown.
 */
package com.lantavel.ad;

import android.content.Context;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Wraps one Facebook native ad, shown inside the screen's AdView.
 */
public class FacebookNativeSource extends AdSource {

    NativeAd nativeAd;

    AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            // Takes the object that nativeAd holds now; a later getAd on this source would replace
            // the field but not this wrapper's reference.
            FacebookNativeAd loaded = new FacebookNativeAd(context);
            loaded.nativeAd = nativeAd;
            onLoaded(loaded);
        }

        @Override
        public void onError(String message) {
            onFailed(message);
        }
    };

    public FacebookNativeSource(Context context, AdConfigEntry config) {
        super(context);
        this.config = config;
    }

    @Override
    public void release() {
        super.release();
        // Detaching the listener keeps a late load out of the next loader's pool.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null) {
                    nativeAd.setAdListener(null);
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
                nativeAd = new NativeAd(context, config.parameter);
                nativeAd.setAdListener(adListener);
                nativeAd.loadAd();
                reportAction(config, 1);
            }
        });
        // This returns before the posted load runs, so a first call yields null.
        return ad;
    }

    /**
     * Gets its config from AdSource.onLoaded, which must run before show because show logs through
     * it.
     */
    static class FacebookNativeAd extends AdInfo {

        NativeAd nativeAd;

        FacebookNativeAd(Context context) {
            super(context);
        }

        @Override
        public void show(AdView view) {
            config.log("show");
            view.setContent(nativeAd.getAdTitle(), nativeAd.getAdCallToAction());
            if (callback != null) {
                callback.onAdReady(view);
            }
        }
    }
}
