/*
 * Base for MoPub adapters that mirror ad lifecycle events to MoPubHelper.dispatchAdEvent, keyed by
 * the subclass's SDK id and ad type. A subclass calls wrapEnhanceLoadListener and
 * wrapEnhanceInteractionListener to swap the inherited mLoadListener and mInteractionListener for
 * inner listeners. Each inner callback first dispatches an event labelled with
 * mEnhancePlacementName, then forwards to the saved original listener. The placement is read when
 * the callback fires, so setEnhancePlacementName must run before the events it should label.
 * isAdNetworkEnabled and onAdNetworkDisabled let a subclass honour a server-side disable flag by
 * failing the load with NETWORK_NO_FILL.
 */
package com.mopub.mobileads.enhance.core;

import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.HashMap;
import java.util.Map;

public abstract class EnhanceCustomBaseAd extends BaseAd {
    /**
     * getSdkId runs here during field initialisation, before any subclass constructor body, so its
     * result must not depend on subclass instance fields.
     */
    protected String TAG = "MoPub::" + getSdkId() + ":BaseAd";

    // Data members *
    protected String mEnhancePlacementName = "";
    protected AdLifecycleListener.LoadListener mOriginalLoadListener;
    protected AdLifecycleListener.InteractionListener mOriginalInteractionListener;
    private Map<String, Object> m_localExtras;
    private Map<String, String> m_serverExtras;

    protected abstract String getSdkId();
    protected abstract String getLogTag();
    protected abstract String getAdapterEnhanceAdType();

    // Protected interface *
    protected final void logDebug(String text) {
        Log.d(getLogTag(), text);
    }

    /**
     * Checks the extras held in m_serverExtras on this instance; the overload below inspects the
     * extras of a given AdData instead.
     */
    protected boolean isAdNetworkEnabled() {
        return !MoPubHelper.isAdNetworkDisabled(getSdkId(), m_serverExtras);
    }

    /**
     * A null AdData or null extras counts as enabled; false comes only when MoPubHelper reports
     * this SDK id as disabled in those extras.
     */
    protected boolean isAdNetworkEnabled(AdData data) {
        if (data != null && data.getExtras() != null) {
            Map<String, String> serverExtras = data.getExtras();
            if (MoPubHelper.isAdNetworkDisabled(getSdkId(), serverExtras)) {
                return false;
            }
        }

        return true;
    }

    /**
     * If the load listener was already wrapped, this failure also passes through the wrapper and
     * dispatches ad_nofill before reaching the original listener.
     */
    protected void onAdNetworkDisabled() {
        if (mLoadListener != null) {
            try {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
                logDebug("Inform MoPub about disabled " + getSdkId() + " network.");
            } catch (Exception e) {
                // An exception from the listener is printed and swallowed, so the closing log line
                // below still runs.
                e.printStackTrace();
            }
        }

        logDebug("network is disabled on MoPub server or by the 'setSdkConfiguration' call.");
    }

    protected void onAdLoading(String placement) {
        logDebug("onAdLoading [placement: " + placement + "]");
        dispatchAdEvent("ad_loading", placement);
    }

    protected void onAdUnavailable(String placement) {
        logDebug("onAdUnavailable [placement: " + placement + "]");
        dispatchAdEvent("ad_nofill", placement);
    }

    protected void onAdReady(String placement) {
        logDebug("onAdReady [placement: " + placement + "]");
        dispatchAdEvent("ad_ready", placement);
    }

    protected void onAdShowing(String placement) {
        logDebug("onAdShowing [placement: " + placement + "]");
        dispatchAdEvent("ad_showing", placement);
    }

    protected void onAdClicked(String placement) {
        logDebug("onAdClicked [placement: " + placement + "]");
        dispatchAdEvent("ad_clicked", placement);
    }

    protected void onAdComplete(String placement) {
        logDebug("onAdComplete [placement: " + placement + "]");
        dispatchAdEvent("ad_complete", placement);
    }

    protected void onAdError(String placement, String error) {
        logDebug("onAdError [placement: " + placement + ", reason: " + error + "]");
        // Same dispatch path as the private helper, except that the error text is passed as the
        // error argument.
        MoPubHelper.dispatchAdEvent(getSdkId(), getAdapterEnhanceAdType(), placement, "ad_error", error, null);
    }

    /**
     * The amount becomes its decimal string, e.g. 10 becomes "10", so both overloads produce the
     * same params map.
     */
    protected void onAdRewarded(String placement, String rewardLabel, int rewardAmount) {
        onAdRewarded(placement, rewardLabel, "" + rewardAmount);
    }

    protected void onAdRewarded(String placement, String rewardLabel, String rewardAmount) {
        logDebug("onAdRewarded [placement: " + placement + ", rewardLabel: " + rewardLabel + ", rewardAmount: " + rewardAmount + "]");
        Map<String, String> params = new HashMap<>();
        params.put("reward_label", rewardLabel);
        params.put("reward_amount", rewardAmount);
        // The ad type is fixed to RewardedAd whatever getAdapterEnhanceAdType returns, so rewards
        // from any subclass are reported as rewarded-ad events.
        MoPubHelper.dispatchAdEvent(getSdkId(), "RewardedAd", placement, "ad_rewarded", null, params);
    }

    protected void setEnhancePlacementName(String placementName) {
        // Normalising null to an empty string keeps the placement non-null when it is set through
        // this method.
        mEnhancePlacementName = placementName == null ? "" : placementName;
    }

    /**
     * Dispatches first, then forwards, so the event is still sent when no original listener was
     * saved.
     */
    protected AdLifecycleListener.LoadListener mEnhanceLoadListener = new AdLifecycleListener.LoadListener() {
        @Override
        public void onAdLoaded() {
            onAdReady(mEnhancePlacementName);
            if (mOriginalLoadListener != null) mOriginalLoadListener.onAdLoaded();
        }

        @Override
        public void onAdLoadFailed(MoPubErrorCode moPubErrorCode) {
            onAdUnavailable(mEnhancePlacementName);
            if (mOriginalLoadListener != null) mOriginalLoadListener.onAdLoadFailed(moPubErrorCode);
        }
    };

    protected void wrapEnhanceLoadListener() {
        // This guard makes repeated calls harmless. Without it, a second call would save the
        // wrapper itself as the original, and every callback would then call itself without end.
        if (mLoadListener == mEnhanceLoadListener) {
            return;
        }

        mOriginalLoadListener = mLoadListener;
        mLoadListener = mEnhanceLoadListener;
    }

    /**
     * onAdShown only forwards; ad_showing fires on impression. Dismissal maps to ad_complete, and
     * a reward completion maps to ad_rewarded.
     */
    protected AdLifecycleListener.InteractionListener mEnhanceInteractionListener = new AdLifecycleListener.InteractionListener() {
        @Override
        public void onAdShown() {
            if (mOriginalInteractionListener != null) mOriginalInteractionListener.onAdShown();
        }

        @Override
        public void onAdImpression() {
            onAdShowing(mEnhancePlacementName);
            if (mOriginalInteractionListener != null) mOriginalInteractionListener.onAdImpression();
        }

        @Override
        public void onAdClicked() {
            EnhanceCustomBaseAd.this.onAdClicked(mEnhancePlacementName);
            if (mOriginalInteractionListener != null) mOriginalInteractionListener.onAdClicked();
        }

        @Override
        public void onAdDismissed() {
            EnhanceCustomBaseAd.this.onAdComplete(mEnhancePlacementName);
            if (mOriginalInteractionListener != null) mOriginalInteractionListener.onAdDismissed();
        }

        @Override
        public void onAdFailed(MoPubErrorCode moPubErrorCode) {
            // The string form of the MoPub error code becomes the reason sent with ad_error.
            onAdError(mEnhancePlacementName, moPubErrorCode.toString());
            if (mOriginalInteractionListener != null) mOriginalInteractionListener.onAdFailed(moPubErrorCode);
        }

        @Override
        public void onAdComplete(MoPubReward moPubReward) {
            // getAmount yields an int, so this goes through the int overload above.
            onAdRewarded(mEnhancePlacementName, moPubReward.getLabel(), moPubReward.getAmount());
            if (mOriginalInteractionListener != null) mOriginalInteractionListener.onAdComplete(moPubReward);
        }
    };

    protected void wrapEnhanceInteractionListener() {
        // Same guard as for the load listener, for the same reason.
        if (mInteractionListener == mEnhanceInteractionListener) {
            return;
        }

        mOriginalInteractionListener = mInteractionListener;
        mInteractionListener = mEnhanceInteractionListener;
    }

    /**
     * The wrappers emit no ad_loading event, so a subclass calls this itself when it starts a
     * load.
     */
    protected void reportOnAdLoadingToEnhance() {
        onAdLoading(mEnhancePlacementName);
    }

    // Private interface *
    private void dispatchAdEvent(String eventType, String eventPlacement) {
        // Lifecycle events carry neither an error nor params; only errors and rewards use those
        // arguments.
        MoPubHelper.dispatchAdEvent(getSdkId(), getAdapterEnhanceAdType(), eventPlacement, eventType, null, null);
    }
}
