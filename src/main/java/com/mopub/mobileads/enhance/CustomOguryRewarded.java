/*
 * Adapts an Ogury opt-in video ad to the Enhance rewarded base, following the same init, load,
 * show and invalidate flow as the interstitial adapter. Campaign configuration from
 * OguryCampaignIdAdapter is merged into the extras before the campaign id is extracted. A missing
 * ad unit id is reported as no fill. Initialization returns whatever OguryWrapper.start returns.
 */
package com.mopub.mobileads.enhance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mopub.common.LifecycleListener;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.enhance.core.EnhanceCustomRewardedAd;
import com.mopub.mobileads.internal.OguryCampaignIdAdapter;
import com.mopub.mobileads.internal.OguryCampaignIdLoader;
import com.mopub.mobileads.internal.OguryConfigurationParser;
import com.mopub.mobileads.internal.OguryWrapper;
import com.ogury.ed.OguryOptinVideoAd;
import com.ogury.mopub.OguryOptinVideoEventForwarder;

public class CustomOguryRewarded extends EnhanceCustomRewardedAd {

    public static String SDK_ID = "ogury";
    /**
     * An empty string is what getAdNetworkId reports for this network.
     */
    private static final String OGURY_NETWORK = "";

    private OguryOptinVideoAd oguryOptinVideoAd;
    private OguryOptinVideoEventForwarder optinVideoEventForwarder;

    @Override
    protected String getAdNetworkId() {
        return OGURY_NETWORK;
    }

    @Override
    protected void load(Context context, AdData adData) throws Exception {
        // Unlike the interstitial, the extras are passed to the parser even when empty.
        String adUnitId = OguryConfigurationParser.getAdUnitId(adData.getExtras());
        wrapEnhanceLoadListener();

        // putAll writes into the same extras map that extractAndSetCampaignId reads below, so
        // adapter entries replace any existing entries with the same key.
        if(!OguryCampaignIdAdapter.getCampaignConfiguration().isEmpty()) {
            adData.getExtras().putAll(OguryCampaignIdAdapter.getCampaignConfiguration());
        }

        if (!TextUtils.isEmpty(adUnitId)) {
            oguryOptinVideoAd = new OguryOptinVideoAd(context, adUnitId);

            OguryCampaignIdLoader.extractAndSetCampaignId(oguryOptinVideoAd, adData.getExtras(),
                    context.getApplicationContext().getPackageName());

            optinVideoEventForwarder = new OguryOptinVideoEventForwarder(mLoadListener);

            oguryOptinVideoAd.setListener(optinVideoEventForwarder);
            reportOnAdLoadingToEnhance();
            oguryOptinVideoAd.load();
        } else {
            // An empty or null ad unit id reports NETWORK_NO_FILL here, where the interstitial
            // reports INTERNAL_ERROR.
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception {
        setAutomaticImpressionAndClickTracking(false);
        // The load listener is wrapped during initialization as well as in load.
        wrapEnhanceLoadListener();

        String assetKey = OguryConfigurationParser.getAssetKey(adData.getExtras());
        // The asset key is passed to OguryWrapper.start without an emptiness check, and its
        // boolean is the initialization result.
        return OguryWrapper.start(this, "optin_video", launcherActivity.getApplicationContext(), assetKey);
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected void onInvalidate() {
        // With both fields null, a later show reports FULLSCREEN_SHOW_ERROR.
        oguryOptinVideoAd = null;
        optinVideoEventForwarder = null;
    }

    @Override
    protected void show() {
        wrapEnhanceInteractionListener();
        // No forwarder exists unless a load created it and onInvalidate has not cleared it.
        if (null != optinVideoEventForwarder) optinVideoEventForwarder.setInteractionListener(mInteractionListener);
        // The show fails unless the ad exists and reports isLoaded.
        if (null != oguryOptinVideoAd && oguryOptinVideoAd.isLoaded()) {
            oguryOptinVideoAd.show();
        } else {
            mInteractionListener.onAdFailed(MoPubErrorCode.FULLSCREEN_SHOW_ERROR);
        }
    }

    @Override
    protected String getSdkId() {
        return SDK_ID;
    }
}
