/*
 * Stand-in for the HyprMX ad SDK's entry point: it keeps the consent status it is given.
 */
package com.hyprmx.android.sdk.core;

import com.hyprmx.android.sdk.consent.ConsentStatus;

public final class HyprMX {
    public static final HyprMX INSTANCE = new HyprMX();

    private ConsentStatus consentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN;

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}
