/*
 * Stand-in for the Verve ad SDK's rewarded video, with no network and no screen: a zone loads, an
 * empty zone fails, and a loaded zone shows.
 */
package com.verve.api;

import android.app.Activity;
import android.content.Context;

import com.verve.listeners.IVerveAPIListener;

import java.util.HashSet;
import java.util.Set;

public class RewardedVideoAd {
    private final IVerveAPIListener listener;
    private final Set<String> loadedZones = new HashSet<>();

    public RewardedVideoAd(Context context, String appID, IVerveAPIListener listener) {
        this.listener = listener;
    }

    public void loadRewardedVideoAd(String zone) {
        if (zone.isEmpty()) {
            listener.onAdFailed(zone);
        } else {
            loadedZones.add(zone);
            listener.onAdReady(zone);
        }
    }

    public void showRewardedVideoAd(String zone, Activity activity) {
        if (loadedZones.remove(zone)) listener.onAdShown(zone);
    }
}
