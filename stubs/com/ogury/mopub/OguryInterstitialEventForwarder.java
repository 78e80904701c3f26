/*
 * Stand-in for Ogury's MoPub adapter part that turns the Ogury ad's events into MoPub's.
 */
package com.ogury.mopub;

import com.mopub.mobileads.AdLifecycleListener;
import com.ogury.ed.OguryInterstitialAdListener;

public class OguryInterstitialEventForwarder implements OguryInterstitialAdListener {
    private final AdLifecycleListener.LoadListener loadListener;
    protected AdLifecycleListener.InteractionListener interactionListener;

    public OguryInterstitialEventForwarder(AdLifecycleListener.LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setInteractionListener(AdLifecycleListener.InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void onAdLoaded() {
        loadListener.onAdLoaded();
    }

    @Override
    public void onAdDisplayed() {
        interactionListener.onAdShown();
        interactionListener.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        interactionListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        interactionListener.onAdDismissed();
    }
}
