package co.dorlerio.ads.backfill_test;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.dorlerio.ads.backfill_test.activity.FullscreenAd;

/**
 * Test interstitial that simulates loading with a one second delay and shows a FullscreenAd
 * activity; state moves IDLE, AD_LOADING, AD_LOADED, AD_SHOWING.
 */
public class InterstitialAd {
    private AdState adState = AdState.IDLE;
    private boolean m_isConfigured;
    private Handler handler;
    private InterstitialAdListener adListener;
    private Context context;

    public InterstitialAd(Context context) {
        this.context = context;

        // Always true after construction, so the error 2 branch in loadAd cannot be reached
        // through this constructor.
        m_isConfigured = true;
    }

    private void throwException(final String errorMesssage)
    {
        try
        {
            throw new Exception(errorMesssage);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Destroy the ad object
     */
    public void destroy() {
        try
        {
            // Clean up current ad
            adListener = null;
            // Cancels a pending load so adState can stay AD_LOADING rather than becoming AD_LOADED
            // after destroy.
            if (handler!=null)
            {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Whether the ad has been successfully loaded into this instance
     * @return true if an ad is loaded
     */
    public boolean isLoaded() {
        return adState==AdState.AD_LOADED;
    }

    /**
     * Load an ad into this instance
     */
    public void loadAd()
    {
        // Ensure have a listener
        if (adListener==null)
            return;

        // Ensure configured
        if (!m_isConfigured)
        {
            if (adListener!=null)
                adListener.onAdError(2);
            return;
        }

        // Update state
        adState = AdState.AD_LOADING;

        // Notify ad is to begin loading
        adListener.onAdLoading();

        // Setup the handler
        if (handler==null)
            handler = new Handler(Looper.getMainLooper());

        // Simulate a loading delay
        handler.postDelayed(new Runnable() {
            // Fires one second later on the main thread; without a listener at that time the state
            // stays AD_LOADING and isLoaded keeps returning false.
            @Override
            public void run() {
                // Still got a listener?
                if (adListener!=null)
                {
                    // Update state
                    adState = AdState.AD_LOADED;

                    // Send notification to user
                    adListener.onAdLoaded();
                }
            }
        }, 1000);
    }

    /**
     * Set ad listener
     * @param adListener listener receiving ad events
     */
    public void setAdListener(final InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Shows the interstitial ad on screen
     * @param activity Application activity
     */
    public void showAd(final Activity activity) {
        // Cannot show ad unless it has been fully loaded
        if (adState!=AdState.AD_LOADED)
            return;

        // Set before opening so a second showAd call returns early and cannot start a second
        // fullscreen activity. The state is not reset on close, so a new loadAd is needed before
        // showing again.
        adState = AdState.AD_SHOWING;

        // Notify the user
        adListener.onAdOpened();

        // Show test ad
        FullscreenAd.showInterstitialAd(activity, new FullscreenAd.Listener() {
            @Override
            public void onClicked() {
                // These callbacks read the field when they fire, so they use whatever listener is
                // set then, and send nothing once destroy has cleared it.
                if (adListener!=null)
                    adListener.onAdClicked();
            }

            @Override
            public void onComplete() {
                // Closing sends only onAdClosed; the onRewarded call from FullscreenAd is ignored
                // here.
                if (adListener!=null)
                    adListener.onAdClosed();
            }

            @Override
            public void onRewarded() {

            }
        });
    }

}
