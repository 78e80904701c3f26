/*
 * Adapts an Ogury interstitial to the Enhance custom interstitial base. checkAndInitializeSdk
 * starts the Ogury SDK with an asset key read from the ad data extras. load builds the ad for an
 * ad unit id, attaches a forwarder that carries the load listener, and requests the ad. show later
 * gives that same forwarder the interaction listener before displaying. The ad and forwarder
 * fields are shared by load, show and onInvalidate, so show only succeeds after a load that had an
 * ad unit id.
 */
package com.mopub.mobileads.enhance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mopub.common.LifecycleListener;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.enhance.core.EnhanceCustomInterstitialAd;
import com.mopub.mobileads.internal.OguryCampaignIdLoader;
import com.mopub.mobileads.internal.OguryConfigurationParser;
import com.mopub.mobileads.internal.OguryWrapper;
import com.ogury.ed.OguryInterstitialAd;
import com.ogury.mopub.OguryInterstitialEventForwarder;

public class CustomOguryInterstitial extends EnhanceCustomInterstitialAd {

    public static String SDK_ID = "ogury";
    OguryInterstitialEventForwarder interstitialEventForwarder;

    private OguryInterstitialAd oguryInterstitialAd;

    @Override
    protected void load(Context context, AdData adData) throws Exception {
        // An empty extras map skips the parser and yields an empty id, which leads to the
        // INTERNAL_ERROR branch below.
        String adUnitId = (adData.getExtras().isEmpty()) ? "" :
                OguryConfigurationParser.getAdUnitId(adData.getExtras());

        wrapEnhanceLoadListener();
        // The placement name is set before the id is checked, so an empty id is also passed on.
        setEnhancePlacementName(adUnitId);

        if (!TextUtils.isEmpty(adUnitId)) {

            oguryInterstitialAd = new OguryInterstitialAd(context, adUnitId);
            // The campaign id is applied to the ad before its listener is attached and before
            // load() is called.
            OguryCampaignIdLoader.extractAndSetCampaignId(oguryInterstitialAd, adData.getExtras(),
                    context.getApplicationContext().getPackageName());

            // The forwarder receives mLoadListener after wrapEnhanceLoadListener has run; show
            // later adds the interaction listener to this same object.
            interstitialEventForwarder = new OguryInterstitialEventForwarder(mLoadListener);
            oguryInterstitialAd.setListener(interstitialEventForwarder);
            // Enhance is told about the load just before the network request starts.
            reportOnAdLoadingToEnhance();
            oguryInterstitialAd.load();
        } else {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.INTERNAL_ERROR);
        }
    }

    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity,
                                            AdData adData) throws Exception {
        setAutomaticImpressionAndClickTracking(false);

        String assetKey = OguryConfigurationParser.getAssetKey(adData.getExtras());

        // TextUtils.isEmpty treats null as empty, so a missing key returns false without starting
        // the SDK.
        if (!TextUtils.isEmpty(assetKey)) {
            OguryWrapper.start(this, "interstitial",
                    launcherActivity.getApplicationContext(), assetKey);
            return true;
        }
        return false;
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Override
    protected void onInvalidate() {
        // Clearing both fields makes show() find no ad and report a show failure.
        oguryInterstitialAd = null;
        interstitialEventForwarder = null;
    }

    @Override
    protected void show() {
        // Wrapping happens first so the forwarder and the failure path both use the wrapped
        // mInteractionListener.
        wrapEnhanceInteractionListener();
        // The forwarder exists only after a load() call that had an ad unit id, until onInvalidate.
        if (null != interstitialEventForwarder) interstitialEventForwarder.setInteractionListener(mInteractionListener);
        // An ad that is absent or not yet loaded fails the show.
        if (null != oguryInterstitialAd && oguryInterstitialAd.isLoaded()) {
            oguryInterstitialAd.show();
        } else {
            mInteractionListener.onAdFailed(MoPubErrorCode.FULLSCREEN_SHOW_ERROR);
        }
    }

    @Override
    protected String getSdkId() {
        return SDK_ID;
    }
}
