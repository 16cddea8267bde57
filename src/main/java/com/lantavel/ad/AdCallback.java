/*
 * The screen implements this, and AdSource.onClosed forwards interstitial dismissals to onAdClosed
 * through the pooled ad.
 */
package com.lantavel.ad;

/**
 * What an ad reports to the screen. onAdReady gets the view that now holds the ad, or null when
 * the ad shows in its own window (an interstitial).
 */
public interface AdCallback {

    void onAdReady(AdView adView);

    void onAdFailed();

    void onAdClosed();

    void onAdLeftApplication();
}
