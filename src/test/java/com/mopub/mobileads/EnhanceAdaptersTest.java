/*
 * Robolectric tests of the MoPub adapters that bridge Kidoz and Ogury into Enhance. Each adapter
 * gets one recorder as both its MoPub load listener and its interaction listener, and is then
 * loaded and shown. Each test checks two streams in order: the calls that reach MoPub and the ad
 * events that Enhance broadcasts to the app. Enhance is initialized with a fresh activity before
 * each test, so dispatchEventToApp has a context to send from.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.enhance.CustomKidozInterstitial;
import com.mopub.mobileads.enhance.CustomKidozManager;
import com.mopub.mobileads.enhance.CustomOguryInterstitial;
import com.mopub.mobileads.enhance.CustomOguryRewarded;
import com.sysafen.enhance.Enhance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Does MoPub's part: sets the listeners, then initializes, loads and shows through the adapters. */
@RunWith(RobolectricTestRunner.class)
public class EnhanceAdaptersTest {

    /** Records what an adapter tells MoPub, in order. */
    static class MoPubSide implements AdLifecycleListener.LoadListener, AdLifecycleListener.InteractionListener {
        final List<String> names = new ArrayList<>();
        @Override public void onAdLoaded() { names.add("loaded"); }
        @Override public void onAdLoadFailed(MoPubErrorCode errorCode) { names.add("failed " + errorCode); }
        @Override public void onAdShown() { names.add("shown"); }
        @Override public void onAdImpression() { names.add("impression"); }
        @Override public void onAdClicked() { names.add("clicked"); }
        @Override public void onAdDismissed() { names.add("dismissed"); }
        @Override public void onAdFailed(MoPubErrorCode errorCode) { names.add("show failed " + errorCode); }
        @Override public void onAdComplete(MoPubReward reward) { names.add("reward " + reward.getLabel() + " " + reward.getAmount()); }
    }

    /**
     * Robolectric's application, whose shadow records every broadcast that Enhance sends.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final MoPubSide mopub = new MoPubSide();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without this, the application context is null and dispatchEventToApp has nothing to send
        // through.
        Enhance.initialize(activity);
    }

    /** Typed as MoPub holds it, which reaches the adapter's protected methods. */
    private BaseAd adapter(BaseAd ad) {
        // The same recorder takes both roles, so load and show calls land in one ordered list.
        ad.mLoadListener = mopub;
        ad.mInteractionListener = mopub;
        return ad;
    }

    /** The ad events that reached the app, as "event sdkId". */
    private List<String> appEvents() {
        List<String> names = new ArrayList<>();
        // Enhance sends each event as a broadcast within the app's package; this reads the events
        // back in the order they were sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            names.add(intent.getStringExtra("eventName") + " " + intent.getStringExtra("sdkId"));
        }
        return names;
    }

    @Test
    public void kidozInitializesLoadsShowsAndReportsNoOffers() throws Exception {
        // Loading with the Application instead of an Activity fails with a configuration error,
        // yet it still sends ad_nofill to the app, as the first app event shows.
        AdData credentials = new AdData(Map.of("publisher_id", "5", "publisher_token", "token"));
        adapter(new CustomKidozInterstitial()).load(app, credentials);
        assertEquals(Arrays.asList("failed ADAPTER_CONFIGURATION_ERROR"), mopub.names);

        // A second adapter, loaded with an activity, initializes Kidoz, and the shared manager
        // records this.
        BaseAd kidoz = adapter(new CustomKidozInterstitial());
        kidoz.load(activity, credentials);
        assertTrue(CustomKidozManager.getInstance().getIsKidozInitialized());
        kidoz.show();
        assertEquals(Arrays.asList("failed ADAPTER_CONFIGURATION_ERROR", "loaded", "shown", "impression", "dismissed"),
                mopub.names);
        // The first app event comes from the failed load; the other four come from this one load
        // and show.
        assertEquals(Arrays.asList("ad_nofill kidoz", "ad_loading kidoz", "ad_ready kidoz", "ad_showing kidoz",
                "ad_complete kidoz"), appEvents());

        mopub.names.clear();
        // Even with empty extras this load reports loaded.
        kidoz.load(activity, new AdData(Map.of()));
        // Calls the listener that the adapter set on the shared interstitial directly, as Kidoz
        // would when it has no offers; the adapter turns this into a no-fill load failure.
        CustomKidozManager.getInstance().getInterstitial().getOnInterstitialEventListener().onNoOffers();
        assertEquals(Arrays.asList("loaded", "failed NETWORK_NO_FILL"), mopub.names);
    }

    @Test
    public void oguryInterstitialInitializesLoadsAndShows() throws Exception {
        BaseAd ogury = adapter(new CustomOguryInterstitial());
        // The check passes with asset_key and fails with empty extras.
        assertTrue(ogury.checkAndInitializeSdk(activity, new AdData(Map.of("asset_key", "key"))));
        assertFalse(ogury.checkAndInitializeSdk(activity, new AdData(Map.of())));
        ogury.load(activity, new AdData(Map.of("ad_unit_id", "unit-1")));
        ogury.show();
        // A new adapter without ad_unit_id fails to load with an internal error and sends
        // ad_nofill to the app.
        adapter(new CustomOguryInterstitial()).load(activity, new AdData(Map.of()));
        assertEquals(Arrays.asList("loaded", "shown", "impression", "dismissed", "failed INTERNAL_ERROR"), mopub.names);
        assertEquals(Arrays.asList("ad_loading ogury", "ad_ready ogury", "ad_showing ogury", "ad_complete ogury",
                "ad_nofill ogury"), appEvents());
    }

    @Test
    public void oguryRewardedHandsTheRewardToMoPubAndTheApp() throws Exception {
        BaseAd ogury = adapter(new CustomOguryRewarded());
        assertTrue(ogury.checkAndInitializeSdk(activity, new AdData(Map.of("asset_key", "key"))));
        ogury.load(activity, new AdData(Map.of("ad_unit_id", "unit-2")));
        ogury.show();
        // A new adapter without ad_unit_id; unlike the interstitial, this one is reported to MoPub
        // as no fill.
        adapter(new CustomOguryRewarded()).load(activity, new AdData(Map.of("asset_key", "key")));
        assertEquals(Arrays.asList("loaded", "shown", "impression", "reward reward 1", "dismissed",
                "failed NETWORK_NO_FILL"), mopub.names);

        // The fourth broadcast is the reward event; the reward's label and amount travel as text
        // extras, so amount 1 arrives as "1".
        Intent rewarded = shadowOf(app).getBroadcastIntents().get(3);
        assertEquals("ad_rewarded", rewarded.getStringExtra("eventName"));
        assertEquals("RewardedAd", rewarded.getStringExtra("adType"));
        assertEquals("reward", rewarded.getStringExtra("reward_label"));
        assertEquals("1", rewarded.getStringExtra("reward_amount"));
    }
}
