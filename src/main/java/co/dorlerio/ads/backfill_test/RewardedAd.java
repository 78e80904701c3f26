package co.dorlerio.ads.backfill_test;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.dorlerio.ads.backfill_test.activity.FullscreenAd;

/**
 * Test rewarded ad; same flow and state sequence as InterstitialAd, but the reward callback is
 * forwarded to the listener.
 */
public class RewardedAd {
    private AdState adState = AdState.IDLE;
    private boolean m_isConfigured;
    private Handler handler;
    private RewardedAdListener adListener;
    private Context context;

    public RewardedAd(Context context) {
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
    public void setAdListener(final RewardedAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Shows the rewarded ad on screen
     * @param activity Application activity
     */
    public void showAd(final Activity activity) {
        // Cannot show ad unless it has been fully loaded
        if (adState!=AdState.AD_LOADED)
            return;

        // Set before opening so repeated calls do nothing while showing. It is never set back to
        // IDLE, so loadAd must run again before the next show.
        adState = AdState.AD_SHOWING;

        // Notify the user
        adListener.onAdOpened();

        // Show test ad
        FullscreenAd.showRewardedAd(activity, new FullscreenAd.Listener() {
            @Override
            public void onClicked() {
                if (adListener!=null)
                    adListener.onAdClicked();
            }

            @Override
            public void onComplete() {
                if (adListener!=null)
                    adListener.onAdClosed();
            }

            @Override
            public void onRewarded() {
                // FullscreenAd sends this just before onComplete, so the listener gets onRewarded
                // and then onAdClosed on every close, however short the viewing.
                if (adListener!=null)
                    adListener.onRewarded();
            }
        });
    }

}
