/*
 * Stand-in for the MoPub ad SDK's adapter listeners: how an adapter tells MoPub of a load and of
 * what happens to a shown ad.
 */
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

public interface AdLifecycleListener {
    interface LoadListener {
        void onAdLoaded();
        void onAdLoadFailed(MoPubErrorCode errorCode);
    }

    interface InteractionListener {
        void onAdShown();
        void onAdImpression();
        void onAdClicked();
        void onAdDismissed();
        void onAdFailed(MoPubErrorCode errorCode);
        void onAdComplete(MoPubReward reward);
    }
}
