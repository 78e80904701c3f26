/*
 * A LinearLayout that acts as a test banner ad: each constructor inflates the banner layout once
 * and adds it as a full-width child, and tapping it calls the listener's onAdClicked and shows a
 * toast. loadAd needs a listener set first; it calls onAdLoading, then posts a task on a
 * main-looper handler that after 1000 ms sets the loaded flag and calls onAdLoaded if a listener
 * is still set. Attaching the view to a window calls onAdImpression. destroy clears the listener
 * and drops pending posted tasks, so a pending load never reports. The ad size is only stored and
 * returned.
 */
package co.dorlerio.ads.backfill_test;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class BannerAd extends LinearLayout
{
    public static class AdSize {
        public static final AdSize BANNER                  = new AdSize("BANNER",320,50);
        public static final AdSize LEADERBOARD             = new AdSize("LEADERBOARD",728,90);
        public static final AdSize MEDIUM_RECTANGLE        = new AdSize("MEDIUM_RECTANGLE",300,250);
        public static final AdSize SKYSCRAPER              = new AdSize("SKYSCRAPER",120,600);

        public String name;
        public int width;
        public int height;

        public AdSize(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        /**
         * Matches by exact, case-sensitive name; null, "BANNER" and any unknown string all give
         * BANNER, so "leaderboard" in lower case yields the 320x50 BANNER.
         */
        public static AdSize getAdSize(String value)
        {
            if (value==null)
                return AdSize.BANNER;
            else if (value.equals(LEADERBOARD.name))
                return AdSize.LEADERBOARD;
            else if (value.equals(MEDIUM_RECTANGLE.name))
                return AdSize.MEDIUM_RECTANGLE;
            else if (value.equals(SKYSCRAPER.name))
                return AdSize.SKYSCRAPER;
            else
                return AdSize.BANNER;
        }
    }

    private boolean m_isConfigured;
    private boolean m_isLoaded;
    private Handler handler;
    private BannerAdListener adListener;
    private Context context;
    /**
     * Defaults to BANNER, 320x50, until setAdSize replaces it.
     */
    private AdSize adSize = AdSize.BANNER;

    private LinearLayout bannerView;

    public BannerAd(Context context) {
        super(context);
        init(context, null);
    }

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BannerAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void createAdInstance(final Context context) {
        // This guard keeps the banner child from being inflated and added more than once.
        if (bannerView!=null)
            return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root ignores the XML root's layout attributes, so the params set
        // below decide the child's size.
        bannerView = (LinearLayout) inflater.inflate(R.layout.enh_backfill_test_banner_view, null);
        bannerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener!=null)
                    adListener.onAdClicked();

                try
                {
                    // Uses the context captured at construction; any exception while showing the
                    // toast is printed so the click handler does not fail.
                    Toast.makeText(context, "Banner Ad clicked!", Toast.LENGTH_SHORT).show();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        addView(bannerView, params);
    }

    private void init(Context context, AttributeSet attrs)
    {
        this.context = context;
        createAdInstance(context);
    }

    /**
     * Builds and catches its own exception, so it only prints a stack trace and never propagates
     * to the caller.
     */
    private void throwException(final String errorMessage)
    {
        try
        {
            throw new Exception(errorMessage);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Clean up ad resources and destroy the ad
     */
    public void destroy() {
        try
        {
            // Clean up current ad
            adListener = null;
            // removeCallbacksAndMessages(null) drops every pending runnable, including the
            // simulated load, so onAdLoaded cannot fire after destroy.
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
     * Get the banner ad size
     */
    public AdSize getAdSize()
    {
        return adSize;
    }

    /**
     * Returns whether an ad has been successfully loaded into this banner view or not
     */
    public boolean isLoaded() {
        // Becomes true only inside the delayed load task, about 1000 ms after loadAd.
        return m_isLoaded;
    }

    /**
     * Load the ad
     */
    public void loadAd()
    {
        // Ensure we have a listener
        if (adListener==null)
            return;

        // Notify ad is to begin loading
        adListener.onAdLoading();

        // Setup the handler
        if (handler==null)
            handler = new Handler(Looper.getMainLooper());

        // Simulate a loading delay
        handler.postDelayed(new Runnable() {
            // Runs on the main thread 1000 ms after loadAd; the listener is read again here, so
            // clearing it in the meantime stops both the flag change and the notification.
            @Override
            public void run() {
                // Still got a listener?
                if (adListener!=null)
                {
                    // Ad loaded
                    m_isLoaded = true;

                    // Send notification to user
                    adListener.onAdLoaded();
                }
            }
        }, 1000);
    }

    /**
     * The impression fires on every attach, but only if a listener was set before the view joined
     * a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Fire ad impression
        if (adListener!=null)
            adListener.onAdImpression();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Sets an AdListener for the ad
     */
    public void setAdListener(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Sets the ad size
     */
    public void setAdSize(AdSize adSize)
    {
        // No shown code reads this value except getAdSize; the inflated layout is not resized.
        this.adSize = adSize;
    }

}
