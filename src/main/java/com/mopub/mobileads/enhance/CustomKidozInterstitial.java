/*
 * Adapts a Kidoz interstitial to the Enhance and MoPub interstitial contract, keeping Kidoz SDK
 * state and the interstitial in the CustomKidozManager singleton. load requires an Activity. On
 * first use it reads the publisher id and token from the ad data extras, stores them in the
 * manager and initializes the SDK. Once initialization succeeds, or at once when the SDK is
 * already up, continueRequestInterstitialAd creates or reuses the interstitial, attaches event
 * handlers, and then either starts a load or reports the ad as loaded. The Kidoz events then drive
 * mLoadListener for load results and mInteractionListener for opening and closing, and show
 * displays the manager's interstitial.
 */
package com.mopub.mobileads.enhance;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kidoz.sdk.api.KidozInterstitial;
import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;
import com.mopub.common.LifecycleListener;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.enhance.core.EnhanceCustomInterstitialAd;

import java.util.Map;

public class CustomKidozInterstitial extends EnhanceCustomInterstitialAd {
    private static final String ADAPTER_NAME = CustomKidozInterstitial.class.getSimpleName();
    /**
     * Returned both as the ad network id and as the SDK id.
     */
    public static String SDK_ID =  "kidoz";
    private static final String TAG = "CustomKidozInterstitial";

    private CustomKidozManager mKidozManager;

    public CustomKidozInterstitial() {
        mKidozManager = CustomKidozManager.getInstance();
    }

    @Override
    protected void load(Context context, AdData adData) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(adData);

        // Automatic tracking is off because impressions are reported by hand when the Kidoz
        // interstitial opens.
        setAutomaticImpressionAndClickTracking(false);
        wrapEnhanceLoadListener();

        // Kidoz initialization and interstitial creation both receive an Activity, so any other
        // context fails the load as a configuration error.
        if (!(context instanceof Activity)) {
            MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_FAILED, ADAPTER_NAME,
                    MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.getIntCode(),
                    MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            if (mLoadListener != null) mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Credentials are read only before the SDK is initialized; later loads skip the extras
        // entirely.
        if (!mKidozManager.getIsKidozInitialized()) {
            Map<String, String> extras = adData.getExtras();
            String kidozPublisherId = CustomKidozManager.getPublisherIdFromParams(extras);
            String kidozPublisherToken = CustomKidozManager.getPublisherTokenFromParams(extras);
            // A missing or empty id or token fails the load before Kidoz is initialized.
            if (kidozPublisherId == null || kidozPublisherToken == null
                    || kidozPublisherId.equals("") || kidozPublisherToken.equals("")) {
                if (mLoadListener != null) mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                return;
            }
            CustomKidozManager.setKidozPublisherId(kidozPublisherId);
            CustomKidozManager.setKidozPublisherToken(kidozPublisherToken);
            // The request continues only from onInitSuccess, so the load result arrives
            // asynchronously.
            initKidoz((Activity)context);
        }
        else {
            continueRequestInterstitialAd((Activity)context);
        }

    }

    private void initKidoz(final Activity activity) {
        mKidozManager.initKidozSDK(activity,new SDKEventListener() {
            @Override
            public void onInitSuccess() {
                continueRequestInterstitialAd(activity);
                Log.d(TAG, "kidozInterstitialAdapter | onInitSuccess");
            }

            @Override
            public void onInitError(String error) {
                // An init error is reported as NETWORK_INVALID_STATE, and no interstitial is
                // created.
                if (mLoadListener != null) mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
            }
        });
    }

    private void continueRequestInterstitialAd(Activity activity) {
        // An interstitial created by an earlier load is reused, so the manager creates one only
        // while it holds none.
        if (mKidozManager.getInterstitial() == null) {
            mKidozManager.createKidozInterstitial(activity);
        }
        // Runs before loadAd so that the onReady or failure events of the load have handlers to
        // report to.
        setKidozAd();

        Log.d(TAG, "kidozInterstitialAdapter | continueRequestInterstitialAd");
        KidozInterstitial kidozInterstitial = mKidozManager.getInterstitial();

        // An interstitial that is already loaded is reported as loaded right away instead of being
        // fetched again.
        if (!kidozInterstitial.isLoaded()) {
            reportOnAdLoadingToEnhance();
            kidozInterstitial.loadAd();
        }
        else if (mLoadListener != null) {
            mLoadListener.onAdLoaded();
        }
    }

    private void setKidozAd() {
        mKidozManager.setupKidozInterstitial(mKidozManager.getInterstitial(), new BaseInterstitial.IOnInterstitialEventListener() {
            @Override
            public void onReady() {
                if (mLoadListener != null) mLoadListener.onAdLoaded();
            }

            @Override
            public void onLoadFailed() {
                if (mLoadListener != null) mLoadListener.onAdLoadFailed(MoPubErrorCode.INTERNAL_ERROR);
            }

            @Override
            public void onNoOffers() {
                // No offers maps to NETWORK_NO_FILL, while onLoadFailed above maps to
                // INTERNAL_ERROR.
                if (mLoadListener != null) mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }

            @Override
            public void onClosed() {
                if (mInteractionListener != null) mInteractionListener.onAdDismissed();
            }

            @Override
            public void onOpened() {
                // Opening counts as both shown and impression, which makes up for tracking being
                // off.
                if (mInteractionListener != null) {
                    mInteractionListener.onAdShown();
                    mInteractionListener.onAdImpression();
                }
            }

        });
    }

    @Override
    protected boolean checkAndInitializeSdk(Activity activity, AdData adData) throws Exception {
        // Returns false; SDK initialization happens inside load instead.
        return false;
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public String getAdNetworkId() {
        return SDK_ID;
    }

    @Override
    protected void onInvalidate() {
        Log.d(TAG, "kidozInterstitialAdapter | onInvalidate");
    }

    @Override
    protected void show() {
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED, ADAPTER_NAME);

        wrapEnhanceInteractionListener();

        // Any exception while fetching or showing the interstitial is caught and reported as
        // FULLSCREEN_SHOW_ERROR.
        try {
            KidozInterstitial kidozInterstitial = mKidozManager.getInterstitial();
            kidozInterstitial.show();
        }
        catch (Exception e) {
            e.printStackTrace();
            mInteractionListener.onAdFailed(MoPubErrorCode.FULLSCREEN_SHOW_ERROR);
        }

    }

    @Override
    protected String getSdkId() {
        return SDK_ID;
    }
}
