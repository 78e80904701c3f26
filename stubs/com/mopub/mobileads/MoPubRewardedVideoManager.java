/*
 * Stand-in for the MoPub ad SDK's rewarded video manager: it hands each adapter event to the
 * listener that the host sets.
 */
package com.mopub.mobileads;

public class MoPubRewardedVideoManager {
    /** Told of each rewarded video event, named as the manager's method without "onRewardedVideo". */
    public interface RewardedVideoListener {
        void onRewardedVideoEvent(String event, Class<? extends CustomEventRewardedVideo> adapter, String networkId,
                                  MoPubErrorCode errorCode);
    }

    private static RewardedVideoListener listener;

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    private static void tell(String event, Class<? extends CustomEventRewardedVideo> adapter, String networkId,
                             MoPubErrorCode errorCode) {
        if (listener != null) listener.onRewardedVideoEvent(event, adapter, networkId, errorCode);
    }

    public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> adapter, String networkId) {
        tell("LoadSuccess", adapter, networkId, null);
    }

    public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> adapter, String networkId,
                                                  MoPubErrorCode errorCode) {
        tell("LoadFailure", adapter, networkId, errorCode);
    }

    public static void onRewardedVideoStarted(Class<? extends CustomEventRewardedVideo> adapter, String networkId) {
        tell("Started", adapter, networkId, null);
    }

    public static void onRewardedVideoClicked(Class<? extends CustomEventRewardedVideo> adapter, String networkId) {
        tell("Clicked", adapter, networkId, null);
    }

    public static void onRewardedVideoClosed(Class<? extends CustomEventRewardedVideo> adapter, String networkId) {
        tell("Closed", adapter, networkId, null);
    }
}
