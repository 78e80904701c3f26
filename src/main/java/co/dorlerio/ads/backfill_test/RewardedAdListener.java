package co.dorlerio.ads.backfill_test;

/**
 * Receives the events of a RewardedAd: those of an interstitial, plus the reward.
 */
public interface RewardedAdListener extends InterstitialAdListener {
    void onRewarded();
}
