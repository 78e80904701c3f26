/*
 * Stand-in for the Ogury ad SDK's interstitial listener.
 */
package com.ogury.ed;

public interface OguryInterstitialAdListener {
    void onAdLoaded();
    void onAdDisplayed();
    void onAdClicked();
    void onAdClosed();
}
