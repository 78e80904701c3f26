/*
 * Stand-in for the Verve ad SDK's interstitial, with no network and no screen: a zone loads, an
 * empty zone fails, and a loaded zone shows.
 */
package com.verve.api;

import android.content.Context;

import com.verve.listeners.IVerveAPIListener;

import java.util.HashSet;
import java.util.Set;

public class InterstitialAd {
    private final IVerveAPIListener listener;
    private final Set<String> loadedZones = new HashSet<>();

    public InterstitialAd(Context context, String appId, IVerveAPIListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd(String zone) {
        if (zone.isEmpty()) {
            listener.onAdFailed(zone);
        } else {
            loadedZones.add(zone);
            listener.onAdReady(zone);
        }
    }

    public void showInterstitialAd(String zone, Context context) {
        if (loadedZones.remove(zone)) listener.onAdShown(zone);
    }
}
