package com.sysafen.enhance.sdks.implementation;

import com.sysafen.enhance.sdks.implementation.core.Sdk;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;

/**
 * Connector for an sdk's rewarded ads; each ad event reaches the app as an sdk event, and the
 * outcome of a show reaches the RewardCallback given to it.
 */
public abstract class RewardedAdSdk extends Sdk {
	private RewardCallback rewardCallback;
	private boolean rewardGranted;

	public abstract boolean isAvailable(Placement placement);

	public abstract void showRewardedAd(RewardCallback callback, Placement placement);

	public abstract void forceHide();

	@Override
	public String getSdkType() {
		return "rewarded";
	}

	@Override
	public boolean autoEnable() {
		return true;
	}

	/**
	 * Keeps the callback of the show that starts now.
	 */
	protected void initCallbacks(RewardCallback callback, Placement placement) {
		rewardCallback = callback;
		rewardGranted = false;
	}

	protected void onRewardedAdReady(Placement placement) {
		onSdkReady();
	}

	protected void onRewardedAdUnavailable(Placement placement) {
		onSdkUnavailable();
	}

	protected void onRewardedAdShowing(Placement placement) {
		onSdkShowing();
	}

	protected void onRewardedAdClicked(Placement placement) {
		onSdkClicked();
	}

	protected void onRewardedAdFailedToShow(Placement placement) {
		onSdkFailedToShow();
		if (rewardCallback != null) rewardCallback.onRewardUnavailable();
		rewardCallback = null;
	}

	protected void onRewardedAdGranted(int amount, RewardType type) {
		rewardGranted = true;
		if (rewardCallback != null) rewardCallback.onRewardGranted();
	}

	/**
	 * The ad closed: without a grant the show has failed.
	 */
	protected void onRewardedAdCompleted() {
		onSdkCompleted();
		if (rewardCallback != null && !rewardGranted) rewardCallback.onRewardFailed();
		rewardCallback = null;
	}
}
