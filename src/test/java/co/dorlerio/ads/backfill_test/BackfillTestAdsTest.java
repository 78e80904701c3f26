/*
 * Robolectric tests for the backfill test ads. Each test drives a banner, an interstitial or a
 * rewarded ad with a recording listener. It advances the main looper's clock past the one-second
 * load delay and checks the exact order of the listener calls. Fullscreen ads are checked by
 * catching the FullscreenAd activity the show started, building it from that intent and tapping
 * its views.
 */
package co.dorlerio.ads.backfill_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import co.dorlerio.ads.backfill_test.activity.FullscreenAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackfillTestAdsTest {

    /** Records every listener call by name, in order. */
    static class Events implements BannerAdListener, RewardedAdListener {
        /**
         * JUnit makes a new test instance for each test, so this list starts empty every time.
         */
        final List<String> names = new ArrayList<>();
        public void onAdError(int errorCode) { names.add("error " + errorCode); }
        public void onAdLoading() { names.add("loading"); }
        public void onAdLoaded() { names.add("loaded"); }
        public void onAdImpression() { names.add("impression"); }
        public void onAdOpened() { names.add("opened"); }
        public void onAdClicked() { names.add("clicked"); }
        public void onAdClosed() { names.add("closed"); }
        public void onRewarded() { names.add("rewarded"); }
    }

    private Activity activity;
    private final Events events = new Events();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by the given time and runs each task due by then; this is
     * how the ads' delayed loads fire in these tests.
     */
    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertEvents(String... expected) {
        assertEquals(Arrays.asList(expected), events.names);
    }

    /**
     * Takes the next activity the ad started, checks that it is FullscreenAd and builds it from
     * that same intent, so the screen is created the way the ad asked.
     */
    private FullscreenAd startedScreen() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenAd.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FullscreenAd.class, intent).setup().get();
    }

    private static String adTypeText(FullscreenAd screen) {
        return ((TextView) screen.findViewById(R.id.enhBackfillTestAdTypeTF)).getText().toString();
    }

    @Test
    public void bannerLoadsAfterOneSecondAndReportsImpressionAndClick() {
        BannerAd banner = new BannerAd(activity);
        banner.setAdListener(events);
        banner.loadAd();
        assertEvents("loading");
        // At 999 ms the ad is still not loaded and one more millisecond loads it, which pins the
        // delay at exactly 1000 ms.
        waitMillis(999);
        assertFalse(banner.isLoaded());
        waitMillis(1);
        assertTrue(banner.isLoaded());
        assertEvents("loading", "loaded");

        // Attaching the banner to the window is what reports the impression.
        activity.setContentView(banner);
        assertEvents("loading", "loaded", "impression");
        // The click lands on the banner's first child view.
        banner.getChildAt(0).performClick();
        assertEvents("loading", "loaded", "impression", "clicked");
    }

    @Test
    public void bannerDestroyedBeforeTheDelayNeverLoads() {
        BannerAd banner = new BannerAd(activity);
        banner.setAdListener(events);
        banner.loadAd();
        // Destroying before the delay cancels the pending load; 2000 ms is well past the 1000 ms
        // delay, yet only the loading event remains.
        banner.destroy();
        waitMillis(2000);
        assertFalse(banner.isLoaded());
        assertEvents("loading");
    }

    @Test
    public void adSizeNamesMapBackToSizes() {
        assertSame(BannerAd.AdSize.LEADERBOARD, BannerAd.AdSize.getAdSize("LEADERBOARD"));
        assertSame(BannerAd.AdSize.MEDIUM_RECTANGLE, BannerAd.AdSize.getAdSize("MEDIUM_RECTANGLE"));
        assertSame(BannerAd.AdSize.SKYSCRAPER, BannerAd.AdSize.getAdSize("SKYSCRAPER"));
        // Names are matched case-sensitively, so "leaderboard" is unknown; unknown and null names
        // both fall back to BANNER.
        assertSame(BannerAd.AdSize.BANNER, BannerAd.AdSize.getAdSize("leaderboard"));
        assertSame(BannerAd.AdSize.BANNER, BannerAd.AdSize.getAdSize(null));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdListener(events);
        // Showing before any load starts no activity, and the later event list shows that it also
        // reported nothing to the listener.
        ad.showAd(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ad.loadAd();
        waitMillis(1000);
        assertTrue(ad.isLoaded());
        ad.showAd(activity);
        assertEvents("loading", "loaded", "opened");

        FullscreenAd screen = startedScreen();
        assertEquals("(Interstitial Ad)", adTypeText(screen));
        // A tap on the ad body reports clicked; the close button then reports closed and finishes
        // the screen.
        screen.findViewById(R.id.enhBackfillTestMainContainer).performClick();
        screen.findViewById(R.id.enhBackfillTestCloseBtn).performClick();
        // A tap that lands while the closed screen is still finishing reaches no listener.
        screen.findViewById(R.id.enhBackfillTestMainContainer).performClick();
        assertEvents("loading", "loaded", "opened", "clicked", "closed");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rewardedRewardsThenClosesOnBack() {
        RewardedAd ad = new RewardedAd(activity);
        ad.setAdListener(events);
        ad.loadAd();
        waitMillis(1000);
        ad.showAd(activity);

        FullscreenAd screen = startedScreen();
        assertEquals("(Rewarded Ad)", adTypeText(screen));
        // Back on a rewarded screen grants the reward before closing, so rewarded comes just
        // before closed.
        screen.onBackPressed();
        assertEvents("loading", "loaded", "opened", "rewarded", "closed");
        assertTrue(screen.isFinishing());
    }
}
