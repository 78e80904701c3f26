package co.dorlerio.ads.backfill_test;

/**
 * Receives the events of a BannerAd.
 */
public interface BannerAdListener {
    void onAdLoading();
    void onAdLoaded();
    void onAdImpression();
    void onAdClicked();
}
