/*
 * A runnable walk-through, under Robolectric's JUnit runner, of how a game uses the ad layer. One
 * method drives the backfill test ads, the keyword matcher, Enhance's event broadcast, the Verve
 * and Kidoz MoPub interstitials and the Chartboost connectors, and prints each callback and result
 * to standard output. Nothing is asserted; the printed order is the output. runLooper advances the
 * main looper after each step whose results are posted to it, such as the one-second load delays.
 */
package com.mopub.mobileads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import co.dorlerio.ads.backfill_test.BannerAd;
import co.dorlerio.ads.backfill_test.BannerAdListener;
import co.dorlerio.ads.backfill_test.InterstitialAd;
import co.dorlerio.ads.backfill_test.R;
import co.dorlerio.ads.backfill_test.RewardedAd;
import co.dorlerio.ads.backfill_test.RewardedAdListener;
import co.dorlerio.ads.backfill_test.activity.FullscreenAd;
import co.dorlerio.core.DataConsent;

import com.fyber.inneractive.sdk.matching.AhoCorasick;
import com.fyber.inneractive.sdk.matching.Match;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.enhance.CustomKidozInterstitial;
import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.thirdparty.common.CommonChartboost;
import com.sysafen.thirdparty.interstitial.InterstitialChartboost;
import com.sysafen.thirdparty.rewarded.RewardedChartboost;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, with Robolectric as the Android host: it drives the ad layer and prints what
 * comes back. Not a test; run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Built when the class is instantiated under the runner's Android environment.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void print(String line) {
        System.out.println(line);
    }

    /**
     * Advances the clock and runs the main-looper tasks due by then; with 0 it runs only what is
     * already due.
     */
    private static void runLooper(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Prints each backfill test ad event. */
    static class Printer implements BannerAdListener, RewardedAdListener {
        /**
         * A prefix that tells the three backfill ads apart in the output.
         */
        final String ad;
        Printer(String ad) { this.ad = ad; }
        public void onAdError(int errorCode) { print(ad + ": error " + errorCode); }
        public void onAdLoading() { print(ad + ": loading"); }
        public void onAdLoaded() { print(ad + ": loaded"); }
        public void onAdImpression() { print(ad + ": impression"); }
        public void onAdOpened() { print(ad + ": opened"); }
        public void onAdClicked() { print(ad + ": clicked"); }
        public void onAdClosed() { print(ad + ": closed"); }
        public void onRewarded() { print(ad + ": rewarded"); }
    }

    /** Prints what an adapter tells MoPub. */
    static class MoPubPrinter implements AdLifecycleListener.LoadListener, AdLifecycleListener.InteractionListener,
            CustomEventInterstitial.CustomEventInterstitialListener {
        public void onAdLoaded() { print("mopub: loaded"); }
        public void onAdLoadFailed(MoPubErrorCode errorCode) { print("mopub: load failed " + errorCode); }
        public void onAdShown() { print("mopub: shown"); }
        public void onAdImpression() { print("mopub: impression"); }
        public void onAdClicked() { print("mopub: clicked"); }
        public void onAdDismissed() { print("mopub: dismissed"); }
        public void onAdFailed(MoPubErrorCode errorCode) { print("mopub: show failed " + errorCode); }
        /**
         * Unlike the test recorder, this prints only the reward's label.
         */
        public void onAdComplete(MoPubReward reward) { print("mopub: reward " + reward.getLabel()); }
        /**
         * These five are the CustomEventInterstitial listener methods that the Verve interstitials
         * are loaded with; the ones above serve the BaseAd-style Kidoz adapter, so one printer can
         * be handed to both.
         */
        public void onInterstitialLoaded() { print("mopub: interstitial loaded"); }
        public void onInterstitialFailed(MoPubErrorCode errorCode) { print("mopub: interstitial failed " + errorCode); }
        public void onInterstitialShown() { print("mopub: interstitial shown"); }
        public void onInterstitialClicked() { print("mopub: interstitial clicked"); }
        public void onInterstitialDismissed() { print("mopub: interstitial dismissed"); }
    }

    /**
     * Builds the fullscreen activity the last show started and closes it, either with back, which
     * on a rewarded ad grants the reward first, or with the close button.
     */
    private void showFullscreen(boolean closeWithBack) {
        Intent shown = shadowOf(activity).getNextStartedActivity();
        FullscreenAd screen = Robolectric.buildActivity(FullscreenAd.class, shown).setup().get();
        if (closeWithBack) screen.onBackPressed();
        else screen.findViewById(R.id.enhBackfillTestCloseBtn).performClick();
    }

    @Test
    public void play() throws Exception {
        print("== Backfill test ads");
        InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdListener(new Printer("interstitial"));
        interstitial.loadAd();
        // The test ads load after a 1000 ms delay, so this lets the load finish before the show.
        runLooper(1000);
        interstitial.showAd(activity);
        showFullscreen(false);

        RewardedAd rewarded = new RewardedAd(activity);
        rewarded.setAdListener(new Printer("rewarded"));
        rewarded.loadAd();
        runLooper(1000);
        rewarded.showAd(activity);
        showFullscreen(true);

        BannerAd banner = new BannerAd(activity);
        banner.setAdListener(new Printer("banner"));
        banner.loadAd();
        runLooper(1000);
        // Attaching the banner reports its impression.
        activity.setContentView(banner);

        print("== Keyword matcher");
        AhoCorasick.Builder builder = new AhoCorasick.Builder((byte) 0);
        // Case-insensitive, so "Game" in the text matches the keyword game.
        builder.config.caseInsensitive = true;
        AhoCorasick matcher = builder.addKeyword("ad").addKeyword("reward").addKeyword("game").build();
        for (Match match : matcher.search("Watch an ad in the Game for a reward")) {
            print("match: " + match.keyword + " at " + match);
        }

        print("== Enhance from the game's activity");
        // This must come before any adapter runs, because events are broadcast from the context
        // stored here.
        Enhance.initialize(activity);
        // Registered as not exported, which fits broadcasts that Enhance sends only within its own
        // package; sdkType is printed only when an event carries it.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent event) {
                print("app event: " + event.getStringExtra("eventName") + " from " + event.getStringExtra("sdkId")
                        + (event.hasExtra("sdkType") ? "/" + event.getStringExtra("sdkType") : ""));
            }
        }, new IntentFilter(Enhance.ACTION_EVENT), Context.RECEIVER_NOT_EXPORTED);

        print("== MoPub: Verve and Kidoz interstitials");
        MoPubPrinter mopub = new MoPubPrinter();
        VerveInterstitials verve = new VerveInterstitials();
        // Empty local extras, and server extras that carry the app ID and zone.
        verve.loadInterstitial(activity, mopub, Map.of(), Map.of("appID", "game-app", "zone", "level-end"));
        verve.showInterstitial();

        BaseAd kidoz = new CustomKidozInterstitial();
        kidoz.mLoadListener = mopub;
        kidoz.mInteractionListener = mopub;
        kidoz.load(activity, new AdData(Map.of("publisher_id", "5", "publisher_token", "token")));
        kidoz.show();
        // Runs whatever the Kidoz load or show posted to the main looper.
        runLooper(0);

        print("== Chartboost through Enhance");
        CommonChartboost common = new CommonChartboost();
        // Consent is set to opted in before enable and initializeSdk run.
        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        common.enable();
        common.initializeSdk();
        print("chartboost configured: " + common.isConfigured());
        InterstitialChartboost chartboostInterstitial = new InterstitialChartboost();
        chartboostInterstitial.enable();
        chartboostInterstitial.initializeSdk();
        runLooper(0);
        // Prints whether showInterstitialAd reported a show.
        print("interstitial shown: " + chartboostInterstitial.showInterstitialAd());
        // Passes a back press to the common connector while the ad shows, then runs what that
        // posts.
        common.activityOnBackPressed(activity);
        runLooper(0);

        RewardedChartboost chartboostRewarded = new RewardedChartboost();
        chartboostRewarded.enable();
        chartboostRewarded.initializeSdk();
        runLooper(0);
        // Prints which reward outcome the connector reports for this show: granted, failed or
        // unavailable.
        chartboostRewarded.showRewardedAd(new RewardCallback() {
            @Override public void onRewardGranted() { print("reward: granted"); }
            @Override public void onRewardFailed() { print("reward: failed"); }
            @Override public void onRewardUnavailable() { print("reward: unavailable"); }
        }, Placement.ANY);
        common.activityOnBackPressed(activity);
        runLooper(0);
    }
}
