/*
 * Stand-in for the Verve ad SDK's banner view, with no network: a zone loads, an empty zone fails,
 * and a click on the view is reported.
 */
package com.verve.api.adview;

import android.content.Context;
import android.view.View;

import com.verve.ad.AdSize;
import com.verve.listeners.IVerveAPIListener;

public class BannerAdView extends View {
    private final IVerveAPIListener listener;
    private String zone;

    public BannerAdView(Context context, String appID, AdSize adSize, IVerveAPIListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerAdView.this.listener.onAdClicked(zone);
            }
        });
    }

    public void loadBannerAd(String zone) {
        this.zone = zone;
        if (zone.isEmpty()) listener.onAdFailed(zone);
        else listener.onAdReady(zone);
    }
}
