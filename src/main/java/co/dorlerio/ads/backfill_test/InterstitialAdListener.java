package co.dorlerio.ads.backfill_test;

/**
 * Receives the events of an InterstitialAd.
 */
public interface InterstitialAdListener {
    void onAdError(int errorCode);
    void onAdLoading();
    void onAdLoaded();
    void onAdOpened();
    void onAdClicked();
    void onAdClosed();
}
