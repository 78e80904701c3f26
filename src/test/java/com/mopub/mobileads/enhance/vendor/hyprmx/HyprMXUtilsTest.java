/*
 * Checks HyprMXUtils in two ways. First, it turns MoPub's consent status into HyprMX's, and once
 * subscribed it pushes later MoPub changes into the HyprMX singleton. Second, it keeps one HyprMX
 * user ID per context, which can be replaced. Consent is set through MoPub's shared
 * PersonalInfoManager, so its state is shared with any other code that uses it.
 */
package com.mopub.mobileads.enhance.vendor.hyprmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.core.HyprMX;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HyprMXUtilsTest {

    private final PersonalInfoManager mopubConsent = MoPub.getPersonalInformationManager();

    /**
     * Sets the MoPub status first and reads the mapping after, so each call sees only the status
     * just set.
     */
    private ConsentStatus mapped(com.mopub.common.privacy.ConsentStatus mopubStatus) {
        mopubConsent.setConsentStatus(mopubStatus);
        return HyprMXUtils.getConsentStatusFromMoPub();
    }

    @Test
    public void mopubConsentMapsToHyprMXAndChangesReachIt() {
        assertEquals(ConsentStatus.CONSENT_GIVEN, mapped(com.mopub.common.privacy.ConsentStatus.EXPLICIT_YES));
        assertEquals(ConsentStatus.CONSENT_DECLINED, mapped(com.mopub.common.privacy.ConsentStatus.EXPLICIT_NO));
        // DNT maps to declined, the same as an explicit no.
        assertEquals(ConsentStatus.CONSENT_DECLINED, mapped(com.mopub.common.privacy.ConsentStatus.DNT));
        assertEquals(ConsentStatus.CONSENT_STATUS_UNKNOWN, mapped(com.mopub.common.privacy.ConsentStatus.UNKNOWN));

        // Subscribing twice is deliberate: the next assert expects setConsentStatus to report 1,
        // so a repeat subscription must not add a second listener.
        HyprMXUtils.subscribeConsentStatusChangeListener();
        HyprMXUtils.subscribeConsentStatusChangeListener();
        assertEquals(1, mopubConsent.setConsentStatus(com.mopub.common.privacy.ConsentStatus.EXPLICIT_NO));
        // The subscribed listener, not a call to getConsentStatusFromMoPub, is what must carry
        // EXPLICIT_NO into HyprMX.INSTANCE.
        assertEquals(ConsentStatus.CONSENT_DECLINED, HyprMX.INSTANCE.getConsentStatus());
    }

    @Test
    public void userIdIsKeptPerAppAndCanBeReplaced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String userId = HyprMXUtils.getHyprMXUserId(activity);
        // The same context gives the same ID on a second call, so the first ID is stored and
        // reused.
        assertEquals(userId, HyprMXUtils.getHyprMXUserId(activity));
        // With a null context two calls give different IDs, so nothing is kept between them.
        assertNotEquals(HyprMXUtils.getHyprMXUserId(null), HyprMXUtils.getHyprMXUserId(null));

        // setUserID overwrites the stored ID for this context; the next read returns "user-2".
        HyprMXUtils.setUserID("user-2", activity);
        assertEquals("user-2", HyprMXUtils.getHyprMXUserId(activity));
    }
}
