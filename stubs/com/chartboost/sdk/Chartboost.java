/*
 * Stand-in for the Chartboost ad SDK, which no registry serves. No network and no screen: ads are
 * cached and shown in memory, and each step is told to the delegate.
 */
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Privacy.model.DataUseConsent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Chartboost {
    private static ChartboostDelegate delegate = new ChartboostDelegate() { };
    private static final Map<String, DataUseConsent> consents = new HashMap<>();
    private static final Set<String> cachedInterstitials = new HashSet<>();
    private static final Set<String> cachedRewardedVideos = new HashSet<>();
    private static String showingInterstitial;
    private static String showingRewardedVideo;

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        consents.put(consent.getPrivacyStandard(), consent);
    }

    public static DataUseConsent getDataUseConsent(Context context, String privacyStandard) {
        return consents.get(privacyStandard);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /** Starts afresh, with nothing cached or showing. */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        cachedInterstitials.clear();
        cachedRewardedVideos.clear();
        showingInterstitial = null;
        showingRewardedVideo = null;
        delegate.didInitialize();
    }

    public static void cacheInterstitial(String location) {
        if (delegate.shouldRequestInterstitial(location)) {
            cachedInterstitials.add(location);
            delegate.didCacheInterstitial(location);
        } else {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
        }
    }

    public static boolean hasInterstitial(String location) {
        return cachedInterstitials.contains(location);
    }

    /** Shows, and so uses up, the ad cached for the location. */
    public static void showInterstitial(String location) {
        if (cachedInterstitials.contains(location) && delegate.shouldDisplayInterstitial(location)) {
            cachedInterstitials.remove(location);
            showingInterstitial = location;
            delegate.didDisplayInterstitial(location);
        }
    }

    public static void cacheRewardedVideo(String location) {
        cachedRewardedVideos.add(location);
        delegate.didCacheRewardedVideo(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    /** Shows the video cached for the location; it is watched to its end at once. */
    public static void showRewardedVideo(String location) {
        if (cachedRewardedVideos.contains(location) && delegate.shouldDisplayRewardedVideo(location)) {
            cachedRewardedVideos.remove(location);
            showingRewardedVideo = location;
            delegate.didDisplayRewardedVideo(location);
            delegate.didCompleteRewardedVideo(location, 0);
        }
    }

    /** Closes the ad that is showing, if any; true when one was closed. */
    public static boolean onBackPressed() {
        String interstitial = showingInterstitial;
        String rewardedVideo = showingRewardedVideo;
        showingInterstitial = null;
        showingRewardedVideo = null;
        if (interstitial != null) delegate.didCloseInterstitial(interstitial);
        if (rewardedVideo != null) delegate.didCloseRewardedVideo(rewardedVideo);
        return interstitial != null || rewardedVideo != null;
    }
}
