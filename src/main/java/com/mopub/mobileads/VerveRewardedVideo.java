/*
 * Adapts a Verve rewarded video to MoPub's rewarded video flow, reporting through static
 * MoPubRewardedVideoManager calls keyed by this class and the app id. checkAndInitializeSdk must
 * run first, because it creates the RewardedVideoAd from the "appID" server extra.
 * loadWithSdkInitialized then requests the "zone" extra on that ad and saves the activity and zone
 * for showVideo. The hasAd flag records whether a loaded video is waiting to be shown.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.LifecycleListener;
import com.verve.api.RewardedVideoAd;
import com.verve.listeners.IVerveAPIListener;

import java.util.Map;

public class VerveRewardedVideo extends CustomEventRewardedVideo implements IVerveAPIListener, CustomEventRewardedVideoListener{

	private boolean hasAd;
	private String appID;
	private String zone;
	private RewardedVideoAd rewardedVideoAd;
	private Activity activity;
	
	@Override
	protected boolean checkAndInitializeSdk(Activity launcherActivity,
			Map<String, Object> localExtras, Map<String, String> serverExtras)
			throws Exception {
		// Builds the Verve ad only when "appID" is present; otherwise rewardedVideoAd stays null
		// and the later load fails.
		if(serverExtras != null){
			if(serverExtras.containsKey("appID")) {
				appID = serverExtras.get("appID");
				rewardedVideoAd = new RewardedVideoAd(launcherActivity.getApplicationContext(), appID, this);
			}
		}
		// Returns false on every path, including when the ad was built.
		return false;
	}


	@Override
	protected String getAdNetworkId() {
		return appID;
	}

	@Override
	protected LifecycleListener getLifecycleListener() {
		return null;
	}

	@Override
	protected boolean hasVideoAvailable() {
		// Set true on onAdReady and cleared when the video is shown.
		return this.hasAd;
	}

	@Override
	protected void loadWithSdkInitialized(Activity launcherActivity,
			Map<String, Object> localExtras, Map<String, String> serverExtras)
			throws Exception {
		// Needs both the ad from checkAndInitializeSdk and a "zone" extra; without either, the
		// load fails at once with a configuration error and no Verve request is made.
		if(rewardedVideoAd != null && serverExtras.containsKey("zone")) {
			activity = launcherActivity;
			zone = serverExtras.get("zone");
			rewardedVideoAd.loadRewardedVideoAd(zone);
		} else {
			MoPubRewardedVideoManager.onRewardedVideoLoadFailure(VerveRewardedVideo.class, appID, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	protected void onInvalidate() {
		
	}

	@Override
	protected void showVideo() {
		if(rewardedVideoAd != null && zone != null){
			// Cleared before the call so that the same loaded video is not reported as available
			// again.
			this.hasAd = false;
			rewardedVideoAd.showRewardedVideoAd(zone, activity);
		}
	}

	@Override
	public void onAdClicked(String zoneID) {
		// Every callback ignores zoneID and identifies the ad to MoPub by this class and appID.
		MoPubRewardedVideoManager.onRewardedVideoClicked(VerveRewardedVideo.class, appID);
	}

	@Override
	public void onAdClosed(String zoneID) {
		MoPubRewardedVideoManager.onRewardedVideoClosed(VerveRewardedVideo.class, appID);
	}

	@Override
	public void onAdFailed(String zoneID) {
		// All Verve failures are reported as NO_FILL.
		MoPubRewardedVideoManager.onRewardedVideoLoadFailure(VerveRewardedVideo.class, appID, MoPubErrorCode.NO_FILL);
	}

	@Override
	public void onAdReady(String zoneID) {
		this.hasAd = true;
		MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(VerveRewardedVideo.class, appID);
	}

	@Override
	public void onAdRewarded(String zoneID) {
	}

	@Override
	public void onAdShown(String zoneID) {
		MoPubRewardedVideoManager.onRewardedVideoStarted(VerveRewardedVideo.class, appID);
	}
	
	
	
}
