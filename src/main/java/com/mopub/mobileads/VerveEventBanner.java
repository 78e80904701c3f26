/*
 * Adapts a Verve banner to MoPub's custom banner contract. loadBanner reads the app id and zone
 * from the server extras and the size from the local extras, builds a BannerAdView with this
 * object as its Verve listener, and starts the request. Verve then reports back through the
 * IVerveAPIListener methods, which forward readiness, clicks and failures to the MoPub listener
 * stored during the load, while close, reward and shown events are dropped.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.verve.ad.AdSize;
import com.verve.api.adview.BannerAdView;
import com.verve.listeners.IVerveAPIListener;

import java.util.Map;

public class VerveEventBanner extends CustomEventBanner implements IVerveAPIListener{

    /**
     * Stored during the load so that the Verve callbacks, which come later, can report to MoPub;
     * it stays null if loadBanner got no listener, so each callback checks it first.
     */
    private CustomEventBannerListener customEventBannerListener;
    private BannerAdView bannerAdView;

    @Override
    protected void loadBanner(Context context,
                              CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras,
                              Map<String, String> serverExtras) {
        // Without a listener nothing can be told; missing extras, "appID", "zone" or "size" fail
        // the load with no Verve request.
        if(customEventBannerListener != null){
            this.customEventBannerListener = customEventBannerListener;
            if(serverExtras != null && localExtras != null) {
                if (serverExtras.containsKey("appID") && serverExtras.containsKey("zone")) {
                    String appID = serverExtras.get("appID");
                    String zone = serverExtras.get("zone");
                    if (localExtras.containsKey("size")) {
                        String size = (String) localExtras.get("size");
                        AdSize adSize = null;
                        // Only the exact strings "banner" and "tablet_banner" map to a size; any
                        // other String value leaves adSize null, and it is passed to BannerAdView
                        // as is.
                        if (size.equals("banner")) adSize = AdSize.BANNER;
                        else if (size.equals("tablet_banner")) adSize = AdSize.TABLET_BANNER;
                        bannerAdView = new BannerAdView(context, appID, adSize, this);
                        bannerAdView.loadBannerAd(zone);
                        // Returning here skips the configuration failure below; the outcome now
                        // arrives through onAdReady or onAdFailed.
                        return;
                    }
                }
            }
            customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onAdClicked(String zoneID) {
        if(customEventBannerListener!= null) {
            customEventBannerListener.onBannerClicked();
        }
    }

    /**
     * Left empty, like the reward and shown callbacks: these Verve events are not forwarded for
     * banners.
     */
    @Override
    public void onAdClosed(String zoneID) {

    }

    @Override
    public void onAdFailed(String zoneID) {
        if(customEventBannerListener!= null) {
            // Every Verve failure is reported as NO_FILL, whatever its cause.
            customEventBannerListener.onBannerFailed(MoPubErrorCode.NO_FILL);
        }
    }

    @Override
    public void onAdReady(String zoneID) {
        if(customEventBannerListener!= null) {
            // The view built in loadBanner is the one handed to MoPub to display.
            customEventBannerListener.onBannerLoaded(bannerAdView);
        }
    }

    @Override
    public void onAdRewarded(String zoneID) {

    }

    @Override
    public void onAdShown(String zoneID) {

    }

    @Override
    protected void onInvalidate() {

    }

}
