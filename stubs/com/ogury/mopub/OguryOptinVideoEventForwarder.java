/*
 * Stand-in for Ogury's MoPub adapter part that turns the opt-in video's events, and its reward,
 * into MoPub's.
 */
package com.ogury.mopub;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdLifecycleListener;
import com.ogury.ed.OguryOptinVideoAdListener;
import com.ogury.ed.OguryReward;

public class OguryOptinVideoEventForwarder extends OguryInterstitialEventForwarder implements OguryOptinVideoAdListener {
    public OguryOptinVideoEventForwarder(AdLifecycleListener.LoadListener loadListener) {
        super(loadListener);
    }

    @Override
    public void onAdRewarded(OguryReward reward) {
        interactionListener.onAdComplete(new MoPubReward(reward.getName(), Integer.parseInt(reward.getValue())));
    }
}
