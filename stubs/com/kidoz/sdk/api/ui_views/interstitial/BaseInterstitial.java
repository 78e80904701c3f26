/*
 * Stand-in for the Kidoz ad SDK's fullscreen ad base: it keeps the listener of its events.
 */
package com.kidoz.sdk.api.ui_views.interstitial;

public abstract class BaseInterstitial {
    public interface IOnInterstitialEventListener {
        void onReady();
        void onLoadFailed();
        void onNoOffers();
        void onOpened();
        void onClosed();
    }

    protected IOnInterstitialEventListener listener;

    public void setOnInterstitialEventListener(IOnInterstitialEventListener listener) {
        this.listener = listener;
    }

    /** The listener, through which the host can also play the ad server (no offers, say). */
    public IOnInterstitialEventListener getOnInterstitialEventListener() {
        return listener;
    }
}
