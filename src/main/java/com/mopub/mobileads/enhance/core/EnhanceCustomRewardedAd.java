/*
 * Rewarded variant of the base adapter, logging under a Rewarded-suffixed tag and reporting events
 * as ad type RewardedAd.
 */
package com.mopub.mobileads.enhance.core;

public abstract class EnhanceCustomRewardedAd extends EnhanceCustomBaseAd {
    protected String TAG = "MoPub::" + getSdkId() + ":Rewarded";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getAdapterEnhanceAdType() {
        return "RewardedAd";
    }
}
