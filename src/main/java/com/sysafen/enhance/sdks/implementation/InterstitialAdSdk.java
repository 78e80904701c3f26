/*
 * Base class for interstitial connectors. Subclasses implement showing and hiding, and they report
 * their ad's life through the protected onInterstitial hooks. Each hook only forwards to the
 * matching generic event of Sdk, so interstitial events reach the app the same way as any other
 * sdk's events.
 */
package com.sysafen.enhance.sdks.implementation;

import com.sysafen.enhance.sdks.implementation.core.Sdk;

/**
 * Connector for an sdk's interstitial ads; each ad event reaches the app as an sdk event.
 */
public abstract class InterstitialAdSdk extends Sdk {
	public abstract void forceHide();

	public abstract boolean showInterstitialAd();

	public abstract boolean showInterstitialAd(String placement);

	@Override
	public String getSdkType() {
		return "interstitial";
	}

	@Override
	public boolean autoEnable() {
		return true;
	}

	protected void onInterstitialReady() {
		onSdkReady();
	}

	protected void onInterstitialUnavailable() {
		onSdkUnavailable();
	}

	protected void onInterstitialShowing() {
		onSdkShowing();
	}

	protected void onInterstitialClicked() {
		onSdkClicked();
	}

	protected void onInterstitialCompleted() {
		onSdkCompleted();
	}

	protected void onInterstitialFailedToShow() {
		onSdkFailedToShow();
	}
}
