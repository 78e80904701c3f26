/*
 * Adapts a Verve interstitial to MoPub's custom interstitial contract. loadInterstitial keeps the
 * context, listener and zone in fields, creates an InterstitialAd with this object as its Verve
 * listener and requests that zone. showInterstitial later reuses the same zone and context to
 * display it. The Verve callbacks map directly to MoPub events: ready becomes loaded, shown stays
 * shown, clicked stays clicked, closed becomes dismissed and any failure becomes NO_FILL, while
 * rewards are ignored.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.verve.api.InterstitialAd;
import com.verve.listeners.IVerveAPIListener;

import java.util.Map;

public class VerveInterstitials extends CustomEventInterstitial implements IVerveAPIListener {

    /**
     * Set only when loadInterstitial receives a non-null context and listener; until then every
     * callback finds it null and reports nothing.
     */
    private CustomEventInterstitialListener customEventInterstitialListener;
    private InterstitialAd interstitialAd;
    /**
     * Filled during the load and read again by showInterstitial, which shows the same zone that
     * was requested.
     */
    private String zone;
    /**
     * Kept because showInterstitial takes no arguments, yet the Verve show call needs a context.
     */
    private Context context;

    @Override
    protected void loadInterstitial(Context context,
                                    CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras,
                                    Map<String, String> serverExtras) {
        // A null context or listener ends the load without telling MoPub; missing server extras
        // fail it.
        if(context != null) {
            this.context = context;
            if(customEventInterstitialListener != null) {
                this.customEventInterstitialListener = customEventInterstitialListener;
                if (serverExtras != null) {
                    String appId = null;
                    if (serverExtras.containsKey("appID")) {
                        appId = serverExtras.get("appID");
                    }
                    if (serverExtras.containsKey("zone")) {
                        // A key present with a null value counts as missing in the check below.
                        zone = serverExtras.get("zone");
                    }
                    // Both values are required; if either key is missing the load fails, no ad is
                    // created and interstitialAd stays null, which makes showInterstitial a no-op.
                    if (appId != null && zone != null) {
                        interstitialAd = new InterstitialAd(context, appId, this);
                        interstitialAd.loadInterstitialAd(zone);
                        return;
                    }
                }
                customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        }
    }

    @Override
    protected void showInterstitial() {
        if(interstitialAd != null) interstitialAd.showInterstitialAd(zone, context);
    }

    @Override
    protected void onInvalidate() {

    }

    @Override
    public void onAdClicked(String zoneID) {
        if(customEventInterstitialListener!= null) {
            customEventInterstitialListener.onInterstitialClicked();
        }
    }

    @Override
    public void onAdClosed(String zoneID) {
        // A Verve close is the only event that tells MoPub the interstitial was dismissed.
        if(customEventInterstitialListener!= null) {
            customEventInterstitialListener.onInterstitialDismissed();
        }
    }

    @Override
    public void onAdFailed(String zoneID) {
        if(customEventInterstitialListener!= null) {
            // All load failures are reported as NO_FILL; the zone id passed in is not examined by
            // any of these callbacks.
            customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
        }
    }

    @Override
    public void onAdReady(String zoneID) {
        if(customEventInterstitialListener!= null) {
            customEventInterstitialListener.onInterstitialLoaded();
        }
    }

    /**
     * Rewards have no interstitial counterpart and are dropped.
     */
    @Override
    public void onAdRewarded(String zoneID) {

    }

    @Override
    public void onAdShown(String zoneID) {
        if(customEventInterstitialListener!= null) {
            customEventInterstitialListener.onInterstitialShown();
        }
    }
}
