/*
 * Checks the three Verve adapters for MoPub: the banner, the interstitial and the rewarded video.
 * Each is driven through the listener interface MoPub gives it, and every callback appends a short
 * name to one shared events list. Each test then compares that list, in order, with the expected
 * run of outcomes. JUnit builds a fresh instance per test, so the list and loadedBanner start
 * empty each time. Zone values in the server extras choose the case: "zone-1" loads, an empty zone
 * gives NO_FILL, and a missing zone gives ADAPTER_CONFIGURATION_ERROR.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.verve.api.adview.BannerAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does MoPub's part: loads and shows through the Verve custom events. */
@RunWith(RobolectricTestRunner.class)
public class VerveTest {

    /**
     * Robolectric's setup() takes the activity through create, start and resume, so the adapters
     * get an activity in a running state.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by the banner listener, the interstitial listener and the rewarded-video listener.
     * Failures are recorded as "failed " plus the error code, e.g. "failed NO_FILL".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Keeps the last view handed to onBannerLoaded, so the test can check its type and click it.
     */
    private View loadedBanner;

    private final CustomEventBanner.CustomEventBannerListener bannerListener = new CustomEventBanner.CustomEventBannerListener() {
        @Override public void onBannerLoaded(View bannerView) { loadedBanner = bannerView; events.add("loaded"); }
        @Override public void onBannerFailed(MoPubErrorCode errorCode) { events.add("failed " + errorCode); }
        @Override public void onBannerClicked() { events.add("clicked"); }
    };

    private final CustomEventInterstitial.CustomEventInterstitialListener interstitialListener = new CustomEventInterstitial.CustomEventInterstitialListener() {
        @Override public void onInterstitialLoaded() { events.add("loaded"); }
        @Override public void onInterstitialFailed(MoPubErrorCode errorCode) { events.add("failed " + errorCode); }
        @Override public void onInterstitialShown() { events.add("shown"); }
        @Override public void onInterstitialClicked() { events.add("clicked"); }
        @Override public void onInterstitialDismissed() { events.add("dismissed"); }
    };

    /**
     * The same immutable local-extras map is reused for every banner load.
     */
    private static final Map<String, Object> BANNER_SIZE = Map.of("size", "banner");

    /**
     * Map.of rejects null values, so the missing-zone case builds its own map without the zone key
     * instead of calling this.
     */
    private static Map<String, String> server(String zone) {
        return Map.of("appID", "app-1", "zone", zone);
    }

    @Test
    public void bannerLoadsTheVerveViewAndReportsItsClick() {
        new VerveEventBanner().loadBanner(activity, bannerListener, BANNER_SIZE, server("zone-1"));
        assertTrue(loadedBanner instanceof BannerAdView);
        // The click on the loaded BannerAdView has to reach onBannerClicked; it is the only way
        // "clicked" enters the list.
        loadedBanner.performClick();
        new VerveEventBanner().loadBanner(activity, bannerListener, BANNER_SIZE, server(""));
        // Without any zone key the adapter reports ADAPTER_CONFIGURATION_ERROR rather than
        // NO_FILL, as the expected list shows.
        new VerveEventBanner().loadBanner(activity, bannerListener, BANNER_SIZE, Map.of("appID", "app-1"));
        assertEquals(Arrays.asList("loaded", "clicked", "failed NO_FILL", "failed ADAPTER_CONFIGURATION_ERROR"), events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissedOnClose() {
        VerveInterstitials interstitial = new VerveInterstitials();
        interstitial.loadInterstitial(activity, interstitialListener, Map.of(), server("zone-1"));
        interstitial.showInterstitial();
        // Calls the close callback directly with the loaded zone, as the ad SDK would, and expects
        // onInterstitialDismissed.
        interstitial.onAdClosed("zone-1");
        new VerveInterstitials().loadInterstitial(activity, interstitialListener, Map.of(), server(""));
        assertEquals(Arrays.asList("loaded", "shown", "dismissed", "failed NO_FILL"), events);
    }

    @Test
    public void rewardedVideoReportsToTheRewardedVideoManager() throws Exception {
        // The error code is appended only when non-null, so successes read as three words, e.g.
        // "LoadSuccess VerveRewardedVideo app-1".
        MoPubRewardedVideoManager.setRewardedVideoListener((event, adapter, networkId, errorCode) ->
                events.add(event + " " + adapter.getSimpleName() + " " + networkId + (errorCode == null ? "" : " " + errorCode)));
        VerveRewardedVideo video = new VerveRewardedVideo();
        video.checkAndInitializeSdk(activity, Map.of(), Map.of("appID", "app-1"));
        // Initializing with an app ID alone makes no video available; a load is still needed.
        assertFalse(video.hasVideoAvailable());
        // Only the zone is passed here, yet the report carries networkId app-1, so the app ID
        // given at initialization is kept for the load.
        video.loadWithSdkInitialized(activity, Map.of(), Map.of("zone", "zone-1"));
        assertTrue(video.hasVideoAvailable());
        // Only "Started" is expected after showVideo; no completion or close is reported by this
        // call.
        video.showVideo();

        VerveRewardedVideo failing = new VerveRewardedVideo();
        // A second instance with app-2 shows that reports are keyed by each instance's own app ID.
        failing.checkAndInitializeSdk(activity, Map.of(), Map.of("appID", "app-2"));
        failing.loadWithSdkInitialized(activity, Map.of(), Map.of("zone", ""));
        assertEquals(Arrays.asList("LoadSuccess VerveRewardedVideo app-1", "Started VerveRewardedVideo app-1",
                "LoadFailure VerveRewardedVideo app-2 NO_FILL"), events);
    }
}
