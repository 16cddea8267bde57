/*
 * Stand-in for the AdMob SDK (not available here): the interstitial's listener, with only the
 * callbacks the app overrides.
 */
package com.google.android.gms.ads;

/**
 * The SDK's class has further callbacks, such as onAdClicked.
 */
public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLeftApplication() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
