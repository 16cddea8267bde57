/*
 * Wraps a loaded ad together with its source entry, the screen's callback, its creation time, and
 * a lock flag that sources set on release.
 */
package com.lantavel.ad;

import android.content.Context;

/**
 * One loaded ad. It expires a fixed time after it was made; a locked ad counts as shown and is not
 * shown again.
 */
public abstract class AdInfo {

    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms.
     */
    static final long EXPIRE_MILLIS = 60 * 60 * 1000L;

    protected final Context context;
    public AdConfigEntry config;
    protected AdCallback callback;
    final long time = System.currentTimeMillis();
    private volatile boolean locked = false;

    public AdInfo(Context context) {
        this.context = context;
    }

    public int getPriority() {
        return config.priority;
    }

    public boolean isExpired() {
        // The test is strictly greater, so an ad exactly one hour old still counts as fresh.
        return System.currentTimeMillis() - time > EXPIRE_MILLIS;
    }

    public void lock() {
        locked = true;
    }

    public boolean isShown() {
        return locked;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public abstract void show(AdView view);
}
