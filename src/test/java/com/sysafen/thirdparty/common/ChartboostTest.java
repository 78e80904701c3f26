/*
 * Tests CommonChartboost, InterstitialChartboost and RewardedChartboost against the in-memory
 * Chartboost class, which keeps its cached ads, showing ads and consents in static fields.
 * startWithAppId clears what is cached and showing. The tests cover three things: how the common
 * connector maps consent into Chartboost's GDPR and CCPA values; how it depends on the app ID in
 * the manifest metadata; and which sdk events reach the app as broadcasts.
 * common.activityOnBackPressed closes the ad that is showing, and the outcome callbacks and
 * completion events follow from that close.
 */
package com.sysafen.thirdparty.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import co.dorlerio.core.DataConsent;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Privacy.model.CCPA;
import com.chartboost.sdk.Privacy.model.GDPR;
import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.thirdparty.interstitial.InterstitialChartboost;
import com.sysafen.thirdparty.rewarded.RewardedChartboost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartboostTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private CommonChartboost common;

    @Before
    public void setUp() {
        // Each test gets a new activity and a new Enhance initialization, since the connectors
        // report through Enhance.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Enhance.initialize(activity);
        // m_instance is static, so it is cleared here; otherwise a value from an earlier test
        // could stay in place of this test's new instance.
        CommonChartboost.m_instance = null;
        common = new CommonChartboost();
        // Starts every test at OPTED_IN, so a test that wants another status has to set it.
        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);
    }

    /** The names of the events of this sdk type that reached the app, in order. */
    private List<String> appEvents(String sdkType) {
        List<String> names = new ArrayList<>();
        // Broadcasts from all connectors share one record, so they are filtered by the sdkType
        // extra to keep interstitial and rewarded events apart.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (sdkType.equals(intent.getStringExtra("sdkType"))) names.add(intent.getStringExtra("eventName"));
        }
        return names;
    }

    private static Object consent(String privacyStandard) {
        // Returns the consent most recently added for the standard; if none was added,
        // getDataUseConsent gives null and getConsent then throws.
        return Chartboost.getDataUseConsent(null, privacyStandard).getConsent();
    }

    @Test
    public void commonStartsChartboostWithTheConsentAndPassesItsChanges() {
        common.setDataConsentStatus(DataConsent.Status.OPTED_OUT);
        // The status set before initializeSdk is what reaches Chartboost: OPTED_OUT becomes
        // NON_BEHAVIORAL and OPT_OUT_SALE.
        common.initializeSdk();
        assertTrue(common.isConfigured());
        assertEquals(GDPR.GDPR_CONSENT.NON_BEHAVIORAL, consent("gdpr"));
        assertEquals(CCPA.CCPA_CONSENT.OPT_OUT_SALE, consent("ccpa"));

        // After initialization a status change is passed straight on; no second initializeSdk is
        // needed.
        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        assertEquals(GDPR.GDPR_CONSENT.BEHAVIORAL, consent("gdpr"));
        assertEquals(CCPA.CCPA_CONSENT.OPT_IN_SALE, consent("ccpa"));
    }

    @Test
    public void commonStaysUnconfiguredWithoutAnAppId() {
        // Removes the "fgl.charboost.app_id" entry from the manifest metadata that Robolectric
        // holds, key spelled as the code reads it; without it initializeSdk leaves common
        // unconfigured.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("fgl.charboost.app_id");
        common.initializeSdk();
        assertFalse(common.isConfigured());
    }

    @Test
    public void interstitialIsReadyShowsAndCompletesOnBack() {
        common.initializeSdk();
        InterstitialChartboost interstitial = new InterstitialChartboost();
        // Initializing the interstitial caches an ad at once, which is reported as sdkOnReady.
        interstitial.initializeSdk();
        assertEquals(Arrays.asList("sdkOnReady"), appEvents("interstitial"));

        assertTrue(interstitial.showInterstitialAd());
        // Showing uses up the cached ad, so a second show returns false.
        assertFalse(interstitial.showInterstitialAd());
        // The second show and this cache call together add only one sdkOnFailedToShow.
        Chartboost.cacheInterstitial("Default");
        assertEquals(Arrays.asList("sdkOnReady", "sdkOnShowing", "sdkOnFailedToShow"), appEvents("interstitial"));

        // The back press closes the showing interstitial; the app sees sdkOnCompleted and then
        // sdkOnReady again, as a new ad is cached.
        common.activityOnBackPressed(activity);
        assertEquals(Arrays.asList("sdkOnReady", "sdkOnShowing", "sdkOnFailedToShow", "sdkOnCompleted", "sdkOnReady"),
                appEvents("interstitial"));
    }

    @Test
    public void interstitialFailsToShowWhenUnconfigured() {
        InterstitialChartboost interstitial = new InterstitialChartboost();
        // Without common.initializeSdk first, no ad is ready, and the show fails with
        // sdkOnFailedToShow as the only event.
        interstitial.initializeSdk();
        assertFalse(interstitial.showInterstitialAd());
        assertEquals(Arrays.asList("sdkOnFailedToShow"), appEvents("interstitial"));
    }

    /**
     * Records which reward callback fired, in order.
     */
    static class Outcomes extends RewardCallback {
        final List<String> names = new ArrayList<>();
        @Override public void onRewardGranted() { names.add("granted"); }
        @Override public void onRewardFailed() { names.add("failed"); }
        @Override public void onRewardUnavailable() { names.add("unavailable"); }
    }

    @Test
    public void rewardedIsGrantedOnceAndUnavailableWhenNothingIsCached() {
        common.initializeSdk();
        RewardedChartboost rewarded = new RewardedChartboost();
        rewarded.initializeSdk();
        assertTrue(rewarded.isAvailable(Placement.ANY));

        Outcomes outcomes = new Outcomes();
        rewarded.showRewardedAd(outcomes, Placement.ANY);
        // The show uses up the cached video, and nothing is cached again.
        assertFalse(rewarded.isAvailable(Placement.ANY));
        common.activityOnBackPressed(activity);
        // The reward is granted once, and only "granted" is recorded, though the video both
        // completes and closes.
        assertEquals(Arrays.asList("granted"), outcomes.names);
        // Unlike the interstitial, the close brings no second sdkOnReady, because no new video is
        // cached.
        assertEquals(Arrays.asList("sdkOnReady", "sdkOnShowing", "sdkOnCompleted"), appEvents("rewarded"));

        Outcomes none = new Outcomes();
        rewarded.showRewardedAd(none, Placement.ANY);
        // With nothing cached, the callback gets onRewardUnavailable, and the app gets
        // sdkOnFailedToShow as the fourth rewarded event.
        assertEquals(Arrays.asList("unavailable"), none.names);
        assertEquals("sdkOnFailedToShow", appEvents("rewarded").get(3));
    }
}
