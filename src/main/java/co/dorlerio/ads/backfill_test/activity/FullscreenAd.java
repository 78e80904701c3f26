/*
 * One full-screen activity serves both test ad types. The static show methods store the ad type
 * and listener in static fields and then start the activity, whose onCreate reads those fields, so
 * they must be set before it runs and a second show call before it opens overwrites them. Taps on
 * the main container report onClicked and show a toast. The close button and back both call
 * closeAd, which reports onRewarded then onComplete, clears the listener and finishes.
 */
package co.dorlerio.ads.backfill_test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.dorlerio.ads.backfill_test.R;

public class FullscreenAd extends Activity {

    public enum AdType {
        INTERSTITIAL,
        REWARDED
    }

    public interface Listener {
        void onClicked();
        void onRewarded();
        void onComplete();
    }

    /**
     * Static so values set by the static show call reach the new activity instance; only one
     * showing ad is tracked at a time.
     */
    private static AdType adType;
    private static Listener currentShowingListener;

    private void closeAd()
    {
        // Clearing the listener after reporting means a second close, such as back after the
        // button, reports nothing; onRewarded fires for interstitials too.
        if (currentShowingListener!=null)
        {
            currentShowingListener.onRewarded();
            currentShowingListener.onComplete();
            currentShowingListener = null;
        }

        finish();
    }

    private static void showFullscreenAd(Activity curActivity, AdType adType, Listener listener)
    {
        currentShowingListener = listener;
        FullscreenAd.adType = adType;
        curActivity.startActivity(new Intent(curActivity, FullscreenAd.class));
    }

    public static void showInterstitialAd(Activity curActivity, Listener listener)
    {
        showFullscreenAd(curActivity, AdType.INTERSTITIAL, listener);
    }

    public static void showRewardedAd(Activity curActivity, Listener listener)
    {
        showFullscreenAd(curActivity, AdType.REWARDED, listener);
    }

    @Override
    public void onBackPressed() {
        closeAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enh_backfill_test_fullscreen_ad_view);

        TextView tf_adtype = findViewById(R.id.enhBackfillTestAdTypeTF);
        // Any type other than INTERSTITIAL, including null, is labelled "Rewarded Ad".
        tf_adtype.setText("(" + (adType == AdType.INTERSTITIAL ? "Interstitial Ad" : "Rewarded Ad") + ")");

        Button btn = findViewById(R.id.enhBackfillTestCloseBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });

        LinearLayout mainContainer = findViewById(R.id.enhBackfillTestMainContainer);
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeAd clears the listener, so a tap while the screen is finishing reports nothing.
                if (currentShowingListener!=null)
                    currentShowingListener.onClicked();

                // Display test message
                Toast.makeText(FullscreenAd.this, (adType == AdType.INTERSTITIAL ? "Interstitial Ad" : "Rewarded Ad") + " clicked!", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
