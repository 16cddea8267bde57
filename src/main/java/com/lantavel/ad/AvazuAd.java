/*
 * When run, loads a native ad through c_2 with config.parameter as its id, and reports both the
 * load request and its end. On success the wrapper itself goes to the pool; on error it is
 * released. Unlike AdSource.onLoaded, nothing here locks the ad.
 */
package com.lantavel.ad;

import android.content.Context;

import nativesdk.ad.common.c_2;

/**
 * An Avazu native ad. AvazuInitializer runs it on its thread once the SDK is initialised; the
 * loaded ad goes to the pool itself and is shown inside the screen's AdView.
 */
public class AvazuAd extends AdInfo implements Runnable {

    private c_2 nativeAd;
    private long loadStartTime;

    public AvazuAd(Context context, AdConfigEntry config) {
        super(context);
        this.config = config;
    }

    public c_2 getNativeAd() {
        return nativeAd;
    }

    void log(String msg) {
        config.log(msg);
    }

    @Override
    public void run() {
        loadStartTime = System.currentTimeMillis();
        nativeAd = new c_2(context, config.parameter);
        nativeAd.load(new c_2.Listener() {
            @Override
            public void onLoaded(c_2 ad) {
                AdSource.reportReturn(config, loadStartTime, "onAdLoaded", 1);
                AdPool.cacheAd(AvazuAd.this);
            }

            @Override
            public void onError(String message) {
                AdSource.reportReturn(config, loadStartTime, "onAdFailedToLoad: " + message, 2);
                AdPool.releaseAd(AvazuAd.this);
            }
        });
        AdSource.reportAction(config, 1);
    }

    /**
     * Reads from nativeAd, which exists only once run has been called; any ad the pool holds has
     * already passed through run.
     */
    @Override
    public void show(AdView view) {
        log("show");
        view.setContent(nativeAd.getTitle(), nativeAd.getCallToAction());
        if (callback != null) {
            callback.onAdReady(view);
        }
    }
}
