/*
 * Banner variant of the base adapter, logging under a Banner-suffixed tag and reporting events as
 * ad type BannerAd.
 */
package com.mopub.mobileads.enhance.core;

public abstract class EnhanceCustomBannerAd extends EnhanceCustomBaseAd {
    protected String TAG = "MoPub::" + getSdkId() + ":Banner";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getAdapterEnhanceAdType() {
        return "BannerAd";
    }
}
