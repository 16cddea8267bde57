/*
 * Stand-in for the Mnt ad SDK (not available here): interstitial callbacks.
 */
package com.mnt;

public interface MntAdListener {
    void onAdLoaded();
    void onAdError(String message);
    void onAdShowed();
    void onAdClosed();
}
