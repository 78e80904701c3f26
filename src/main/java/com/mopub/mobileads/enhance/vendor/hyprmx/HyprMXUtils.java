/*
 * Links the HyprMX SDK to MoPub. It maps MoPub's personal-info consent status onto HyprMX's
 * ConsentStatus and keeps a HyprMX user id in app-private SharedPreferences. It also registers, at
 * most once while the class is loaded, a MoPub consent listener that pushes the remapped status
 * into HyprMX.INSTANCE. All state is static, and the subscribed flag is changed only under the
 * class lock.
 */
package com.mopub.mobileads.enhance.vendor.hyprmx;

import android.app.Activity;
import android.content.SharedPreferences;

import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.core.HyprMX;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;

import java.util.UUID;

public class HyprMXUtils {
    private static boolean subscribed = false;
    private static final String PREFS = "HYPRMX_PREFS_FOR_MOPUB";
    private static final String USER_ID = "HYPRMX_USER_ID_FOR_MOPUB";

    // MoPub Consent status *
    public static ConsentStatus getConsentStatusFromMoPub() {
        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();

        // Without a PersonalInfoManager, or for any status besides the three handled cases, the
        // result is unknown; DNT counts as a decline.
        if (personalInfoManager != null) {
            switch (personalInfoManager.getPersonalInfoConsentStatus()) {
                case EXPLICIT_YES:
                    return ConsentStatus.CONSENT_GIVEN;
                case DNT:
                case EXPLICIT_NO:
                    return ConsentStatus.CONSENT_DECLINED;
                default:
                    return ConsentStatus.CONSENT_STATUS_UNKNOWN;
            }
        }

        return ConsentStatus.CONSENT_STATUS_UNKNOWN;
    }

    // HyprMX userId *
    public static String getHyprMXUserId(Activity activity) {
        // With no Activity there is no preferences store, so every call returns a new random UUID
        // and nothing is persisted.
        if (activity == null) {
            return UUID.randomUUID().toString();
        }

        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        String userId = prefs.getString(USER_ID, null);

        // The first call with an Activity creates and stores a random id, and later calls read the
        // same id back; apply writes asynchronously.
        if (userId == null) {
            userId = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(USER_ID, userId);
            editor.apply();
        }

        return userId;
    }

    /**
     * Persists the given id, skipping the write when it already matches the stored one; userId
     * must be non-null, since equals is called on it. With no Activity, the id is returned without
     * being stored.
     */
    public static String setUserID(String userId, Activity activity) {
        if (activity == null) {
            return userId;
        }

        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        String prevUserId = prefs.getString(USER_ID, null);

        if (!userId.equals(prevUserId)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(USER_ID, userId);
            editor.apply();
        }

        return userId;
    }

    public static synchronized void subscribeConsentStatusChangeListener() {
        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();

        // The flag is set only when a manager exists, so a call made before MoPub provides one can
        // still subscribe on a later call.
        if (personalInfoManager != null && !subscribed) {
            personalInfoManager.subscribeConsentStatusChangeListener(new ConsentStatusChangeListener() {
                @Override
                public void onConsentStateChange(com.mopub.common.privacy.ConsentStatus oldConsentStatus, com.mopub.common.privacy.ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
                    // The listener ignores the statuses it is passed and re-reads the current
                    // status from the manager.
                    HyprMX.INSTANCE.setConsentStatus(getConsentStatusFromMoPub());
                }
            });

            subscribed = true;
        }
    }
}
