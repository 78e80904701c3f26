/*
 * Stand-in for the MoPub ad SDK's consent keeper: the host sets the user's consent status, and
 * each subscribed listener is told of it.
 */
package com.mopub.common.privacy;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoManager {
    private final List<ConsentStatusChangeListener> listeners = new ArrayList<>();
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public ConsentStatus getPersonalInfoConsentStatus() {
        return consentStatus;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.add(listener);
    }

    /** Sets the status and tells each subscribed listener; returns how many were told. */
    public int setConsentStatus(ConsentStatus newConsentStatus) {
        ConsentStatus oldConsentStatus = consentStatus;
        consentStatus = newConsentStatus;
        for (ConsentStatusChangeListener listener : listeners) {
            listener.onConsentStateChange(oldConsentStatus, newConsentStatus, newConsentStatus == ConsentStatus.EXPLICIT_YES);
        }
        return listeners.size();
    }
}
