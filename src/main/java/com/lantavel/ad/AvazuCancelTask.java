/*
 * Runs on the Avazu handler thread for a released source. If its AvazuAd is still reachable, it
 * logs, calls its native ad and resets AvazuInitializer, which stops that thread.
 */
package com.lantavel.ad;

import java.lang.ref.WeakReference;

class AvazuCancelTask implements Runnable {

    private final WeakReference<AvazuAd> adRef;

    public AvazuCancelTask(AvazuAd ad){
        adRef = new WeakReference<>(ad);
    }

    @Override
    public void run() {
        AvazuAd ad = adRef.get();
        if(ad != null) {
            ad.log("avazu cancelAd()");
            if(ad.getNativeAd() != null) {
                ad.getNativeAd().ᵔʻ();
            }
            AvazuInitializer.reset();
        }
    }
}
