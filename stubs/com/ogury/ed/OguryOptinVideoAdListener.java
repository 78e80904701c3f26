/*
 * Stand-in for the Ogury ad SDK's opt-in video listener: an interstitial's events and the reward.
 */
package com.ogury.ed;

public interface OguryOptinVideoAdListener extends OguryInterstitialAdListener {
    void onAdRewarded(OguryReward reward);
}
