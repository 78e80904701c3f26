/*
 * Stand-in for the Ogury ad SDK's opt-in video, with no network and no screen: a load is ready at
 * once, and a show displays, is watched to its end, rewards one "reward" and closes.
 */
package com.ogury.ed;

import android.content.Context;

public class OguryOptinVideoAd {
    private OguryOptinVideoAdListener listener;
    private boolean loaded;

    public OguryOptinVideoAd(Context context, String adUnitId) {
    }

    public void setListener(OguryOptinVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdDisplayed();
        listener.onAdRewarded(new OguryReward("reward", "1"));
        listener.onAdClosed();
    }
}
