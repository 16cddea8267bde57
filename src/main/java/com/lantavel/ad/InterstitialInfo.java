/*
 * Lets interstitials from every network go through the same pool as native ads.
 */
package com.lantavel.ad;

import android.content.Context;

/**
 * A loaded interstitial of any network: show() runs the network's show, which opens its own window,
 * so no view is handed on.
 */
class InterstitialInfo extends AdInfo {

    private final Runnable networkShow;

    InterstitialInfo(Context context, Runnable networkShow) {
        super(context);
        this.networkShow = networkShow;
    }

    @Override
    public void show(AdView view) {
        config.log("show");
        // The network show runs before the callback is told, so onAdReady follows the request to
        // open the window.
        networkShow.run();
        if (callback != null) {
            callback.onAdReady(null);
        }
    }
}
