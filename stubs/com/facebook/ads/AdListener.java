/*
 * Stand-in for the Facebook Audience Network SDK (not available here): load callbacks.
 */
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded();
    /**
     * Here it takes only a message; the SDK's onError receives the Ad and an AdError.
     */
    void onError(String message);
}
