/*
 * Stand-in for the Ogury ad SDK's interstitial, with no network and no screen: a load is ready at
 * once, and a show displays and, having no screen to dismiss, closes.
 */
package com.ogury.ed;

import android.content.Context;

public class OguryInterstitialAd {
    private OguryInterstitialAdListener listener;
    private boolean loaded;

    public OguryInterstitialAd(Context context, String adUnitId) {
    }

    public void setListener(OguryInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdDisplayed();
        listener.onAdClosed();
    }
}
