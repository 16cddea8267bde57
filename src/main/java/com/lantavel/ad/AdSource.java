/*
 * Every subclass follows the same path. getAd posts the SDK load to the main looper and returns at
 * once. The SDK listener then calls onLoaded, which wraps, configures and pools the ad, or
 * onFailed, which reports the failure and releases through the pool. release may come at any
 * point: it sets the lock, and onLoaded locks any ad that arrives afterwards, so that ad enters
 * the pool already counted as shown.
 */
package com.lantavel.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantavel.common.analytics.EventLogger;

/**
 * Loads one ad of one network. Sources are made on the loader's thread, so SDK calls go through a
 * handler on the main looper. Each source ends its load with AdPool.cacheAd or AdPool.releaseAd.
 */
public abstract class AdSource {

    protected final Context context;
    protected AdConfigEntry config;
    protected AdInfo ad;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected volatile boolean locked = false;
    protected long loadStartTime;

    public AdSource(Context context) {
        this.context = context;
    }

    public void load() {
        getAd();
    }

    /**
     * Locks this source and its ad, so neither is shown any more.
     */
    public void release() {
        locked = true;
        if (ad != null) {
            ad.lock();
        }
    }

    /**
     * Starts the network's load; the loaded ad reaches the loader through the pool.
     */
    abstract AdInfo getAd();

    /**
     * Logs a load request (action 1), an opened ad (2) or a left application (3).
     */
    static void reportAction(AdConfigEntry config, int action) {
        EventLogger.log(true, "cminputbeautify_adsdk",
                "class", String.valueOf(config.getAdClass()),
                "value", String.valueOf(config.getPlaceId()),
                "action", String.valueOf(action));
    }

    /**
     * Pools a loaded ad, locked if this source already was.
     */
    void onLoaded(AdInfo loaded) {
        reportReturn(config, loadStartTime, "onAdLoaded", 1);
        // Ads made by SDK listeners have no entry until this line, and their show methods log
        // through it.
        loaded.config = config;
        if (locked) {
            loaded.lock();
        }
        ad = loaded;
        AdPool.cacheAd(loaded);
    }

    void onClosed() {
        // This forwards to the screen only when the pooled ad has a callback; a close that comes
        // before either exists is dropped.
        if (ad != null && ad.getCallback() != null) {
            ad.getCallback().onAdClosed();
        }
    }

    void onFailed(String error) {
        reportReturn(config, loadStartTime, "onAdFailedToLoad: " + error, 2);
        AdPool.releaseAd(ad);
    }

    /**
     * Logs a load's end: result 1 for loaded, 2 for failed.
     */
    static void reportReturn(AdConfigEntry config, long loadStartTime, String what, int result) {
        // For example, a load started at 1,000 ms that answers at 1,350 ms reports loadTime:350.
        long returnTime = System.currentTimeMillis() - loadStartTime;
        config.log(what + ",loadTime:" + returnTime);
        EventLogger.log(true, "cminputbeautify_adsdk_returnad", "class", String.valueOf(config.getAdClass()),
                "value", String.valueOf(config.getPlaceId()), "returntime", String.valueOf(returnTime),
                "result", String.valueOf(result));
    }
}
