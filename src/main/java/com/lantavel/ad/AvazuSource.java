/*
 * Adapts an AvazuAd to the AdSource contract. AdLoader queues the AvazuAd through
 * runWhenInitialized, and release posts an AvazuCancelTask to the Avazu thread.
 */
package com.lantavel.ad;

import android.content.Context;

public class AvazuSource extends AdSource {

    private final AvazuAd avazuAd;

    public AvazuSource(Context context, AdConfigEntry config) {
        super(context);
        this.config = config;
        avazuAd = new AvazuAd(context, config);
    }

    @Override
    public void release() {
        // cancel ad
        super.release();
        AvazuInitializer.postToHandler(new AvazuCancelTask(avazuAd));
    }

    public AvazuAd getAvazuAd() {
        return avazuAd;
    }

    @Override
    AdInfo getAd() {
        return null;
    }
}
