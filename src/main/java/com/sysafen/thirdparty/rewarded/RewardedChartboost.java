/*
 * Plugs Chartboost rewarded video into the RewardedAdSdk framework using the fixed "Default"
 * location. Initialization runs only if a metadata flag is set and the shared CommonChartboost
 * instance is configured. It then registers a listener and asks Chartboost to cache an ad. Showing
 * checks availability and starts the video on the UI thread. Listener callbacks report showing,
 * clicks, rewards and completion. Availability changes that arrive while an ad is on screen are
 * held back and reported when the ad closes.
 */
package com.sysafen.thirdparty.rewarded;

import android.app.Activity;

import co.dorlerio.core.DataConsent;

import com.chartboost.sdk.Chartboost;
import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;
import com.sysafen.thirdparty.common.CommonChartboost;

public class RewardedChartboost extends RewardedAdSdk {
    /**
     * Set only after listener registration and the cache request both succeed. Both isAvailable
     * and showRewardedAd are gated on it.
     */
    boolean m_isConfigured;
    /**
     * Records that availability changed while an ad was showing, so onAdClosed replays the latest
     * state.
     */
    boolean m_loadResultBeforeAdCompletion;
    boolean m_isLoaded;
    boolean m_isShowing;
    /**
     * The listener callbacks receive no placement, so showing and click events use the one saved
     * by the last show.
     */
    Placement m_shownPlacement;

    @Override
    protected void initializeSdkImpl() {
        if(!getBooleanMetadata("fgl.chartboost.rewarded_enable")) {
            logDebug("rewarded ads not configured");

            return;
        }

        if(CommonChartboost.getInstance() == null || !CommonChartboost.getInstance().isConfigured()) {
            logDebug("rewarded ads not configured");

            return;
        }

        // Error is caught as well as Exception, so a linkage failure in the Chartboost library
        // leaves the adapter unconfigured instead of crashing.
        try {
            CommonChartboost.getInstance().setRewardedAdsListener(getListener());

            logDebug("rewarded: cache ad");
            Chartboost.cacheRewardedVideo("Default");

            m_isConfigured = true;

            logDebug("rewarded: ready");
        } catch(Exception ex) {
            logDebug("exception initializing Chartboost: " + ex.toString());
            ex.printStackTrace();
        } catch(Error error) {
            logDebug("error initializing Chartboost: " + error.toString());
            error.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable(Placement placement) {
        try {
            // Any exception or error is reported as no ad available.
            return m_isConfigured && Chartboost.hasRewardedVideo("Default");
        } catch(Exception ex) {
            return false;
        } catch(Error error) {
            return false;
        }
    }

    @Override
    public void showRewardedAd(RewardCallback callback, final Placement placement) {
        // The callback is registered before any outcome, so even the early failure paths below
        // report through it.
        initCallbacks(callback, placement);

        if(!m_isConfigured) {
            logDebug("not configured");
            onRewardedAdFailedToShow(placement);

            return;
        }

        try {
            final Activity activity = Enhance.getForegroundActivity();

            if(activity != null && Chartboost.hasRewardedVideo("Default")) {
                logDebug("rewarded: show");
                m_shownPlacement = placement;

                // Cleared so it becomes true again only through a later onAdAvailabilityChanged.
                m_isLoaded = false;

                // The show runs later on the UI thread. Failures inside it are only logged,
                // because this method has already returned without signalling failure.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Chartboost.showRewardedVideo("Default");
                        } catch (Exception ex) {
                            logError("exception in Chartboost.showInterstitial: " + ex.toString(), ex);
                        } catch (Error error) {
                            logError("error in Chartboost.showInterstitial: " + error.toString(), error);
                        }
                    }
                });
            } else {
                logDebug("no rewarded ad is currently available");
                onRewardedAdFailedToShow(placement);
            }
        } catch(Exception ex) {
            logError("exception showing Chartboost rewarded ad: " + ex.toString(), ex);
            onRewardedAdFailedToShow(placement);
        } catch(Error error) {
            logError("error showing Chartboost rewarded ad: " + error.toString(), error);
            onRewardedAdFailedToShow(placement);
        }
    }

    @Override
    public void forceHide() {
        // Unsupported
    }

    @Override
    public boolean autoConfirmDataConsentOptIn() {
        return true;
    }

    @Override
    public String getSdkId() {
        return "chartboost";
    }

    @Override
    public String getSdkName() {
        return "Chartboost";
    }

    @Override
    public String getSdkVersion() {
        try {
            return Chartboost.getSDKVersion();
        } catch (Exception ex) {
            logVersionError("exception in Chartboost.getSDKVersion: " + ex.toString(), ex);
            // Used as the version when the SDK call fails.
            return "0.0.0";
        } catch (Error error) {
            logVersionError("error in Chartboost.getSDKVersion: " + error.toString(), error);
            return "0.0.0";
        }
    }

    @Override
    public boolean requiresDataConsent() {
        return true;
    }

    @Override
    public DataConsent.Type getRecommendedDataConsentType() {
        return DataConsent.Type.API;
    }

    @Override
    protected void onDataConsentStatusChange(DataConsent.Status oldStatus, DataConsent.Status newStatus) {

    }

    @Override
    public DataConsent.Status getDataConsentStatus() {
        return CommonChartboost.getInstance().getDataConsentStatus();
    }

    /**
     * Each call builds a new listener that reads and writes this adapter's fields.
     */
    CommonChartboost.Listener getListener() {
        return new CommonChartboost.Listener() {
            @Override
            public void onAdAvailabilityChanged(boolean isAvailable) {
                logDebug("rewarded: onAdAvailabilityChanged, isAvailable: " + isAvailable);
                m_isLoaded = isAvailable;
                // While an ad is on screen, ready or unavailable is not reported. The flag defers
                // it to onAdClosed.
                if(!m_isShowing) {
                    if(isAvailable) {
                        onRewardedAdReady(Placement.ANY);
                    } else {
                        onRewardedAdUnavailable(Placement.ANY);
                    }
                } else {
                    m_loadResultBeforeAdCompletion = true;
                }
            }

            @Override
            public void onAdShowing() {
                logDebug("rewarded: onAdShowing");
                m_isShowing = true;
                onRewardedAdShowing(m_shownPlacement);
            }

            @Override
            public void onAdClicked() {
                logDebug("rewarded: onAdClicked");
                onRewardedAdClicked(m_shownPlacement);
            }

            @Override
            public void onAdClosed() {
                logDebug("rewarded: onAdClosed");
                m_isShowing = false;
                // Completion is reported before any deferred availability, so the framework sees
                // the close first.
                onRewardedAdCompleted();

                // It is possible that a new ad becomes available before this is called
                if(m_loadResultBeforeAdCompletion) {
                    if(m_isLoaded) {
                        onRewardedAdReady(Placement.ANY);
                    } else {
                        onRewardedAdUnavailable(Placement.ANY);
                    }
                }

                // Reset on every close so a later close cannot replay an old availability change.
                m_loadResultBeforeAdCompletion = false;
            }

            @Override
            public void onAdRewardGranted() {
                logDebug("rewarded: onAdRewardGranted");
                // Every grant is reported as amount 0 of type ITEM, whatever Chartboost awards.
                onRewardedAdGranted(0, RewardType.ITEM);
            }
        };
    }
}
