package co.dorlerio.ads.backfill_test;

/**
 * Lifecycle of a test fullscreen ad: IDLE until loadAd, then AD_LOADING, AD_LOADED and AD_SHOWING.
 */
public enum AdState {
    IDLE,
    AD_LOADING,
    AD_LOADED,
    AD_SHOWING
}
