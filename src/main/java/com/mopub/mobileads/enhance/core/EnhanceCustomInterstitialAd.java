/*
 * Interstitial variant of the base adapter, logging under an Interstitial-suffixed tag and
 * reporting events as ad type InterstitialAd.
 */
package com.mopub.mobileads.enhance.core;

public abstract class EnhanceCustomInterstitialAd extends EnhanceCustomBaseAd {
    protected String TAG = "MoPub::" + getSdkId() + ":Interstitial";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getAdapterEnhanceAdType() {
        return "InterstitialAd";
    }
}
