/*
 * Stand-in for the Kidoz ad SDK's interstitial, with no network and no screen: a load is ready at
 * once, and a show opens and, having no screen to dismiss, closes.
 */
package com.kidoz.sdk.api;

import android.app.Activity;

import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;

public class KidozInterstitial extends BaseInterstitial {
    private boolean loaded;

    public KidozInterstitial(Activity activity) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        loaded = true;
        listener.onReady();
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onOpened();
        listener.onClosed();
    }
}
