package com.sysafen.enhance.sdks.implementation;

import co.dorlerio.core.DataConsent;

import com.sysafen.enhance.sdks.implementation.core.Sdk;

/**
 * Connector for the part of an sdk that the ad-type connectors share.
 */
public abstract class CommonSdk extends Sdk {
	public abstract boolean isConfigured();

	public boolean isDataConsentOptedIn() {
		return getDataConsentStatus() == DataConsent.Status.OPTED_IN;
	}

	@Override
	public String getSdkType() {
		return "common";
	}

	@Override
	public boolean autoEnable() {
		return true;
	}
}
