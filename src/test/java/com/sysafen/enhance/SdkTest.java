/*
 * Tests the base Sdk connector through CountingSdk, a subclass that counts the hooks Sdk calls. It
 * checks several things: enable and disable add and remove the sdk in Enhance.registeredSdks;
 * preserved configuration reaches the next enabled instance; initialization waits for the
 * waterfall config when one is required; consent status is stored in SharedPreferences and changes
 * are reported; and sdk events go out as broadcasts. Enhance is initialized with a new Robolectric
 * activity before every test.
 */
package com.sysafen.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import co.dorlerio.core.DataConsent;

import com.sysafen.enhance.sdks.implementation.core.Sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    /** A connector that counts what Sdk asks of it. */
    static class CountingSdk extends Sdk {
        /**
         * Read through requiresWaterfallSdkConfigToInit, so each test can choose whether
         * initialization waits for the waterfall config.
         */
        boolean needsWaterfallConfig;
        int initializations;
        int invalidations;
        /**
         * Each change is recorded as "old>new", e.g. "UNKNOWN>OPTED_IN".
         */
        final List<String> consentChanges = new ArrayList<>();

        /**
         * The id "counting" is the prefix of the consent keys in SharedPreferences
         * ("counting.status") and the sdkId extra of broadcasts.
         */
        @Override public String getSdkId() { return "counting"; }
        @Override public String getSdkType() { return "interstitial"; }
        @Override public String getSdkName() { return "Counting"; }
        @Override public String getSdkVersion() { return "1.2"; }
        @Override public boolean autoEnable() { return true; }
        @Override public boolean requiresWaterfallSdkConfigToInit() { return needsWaterfallConfig; }
        @Override protected void initializeSdkImpl() { initializations++; }
        @Override protected void onInvalidate(InvalidateReason reason) { invalidations++; }
        @Override protected void onDataConsentStatusChange(DataConsent.Status oldStatus, DataConsent.Status newStatus) {
            consentChanges.add(oldStatus + ">" + newStatus);
        }

        /**
         * Lets a test call the protected onSdkReady directly.
         */
        void reportReady() { onSdkReady(); }
    }

    private final CountingSdk sdk = new CountingSdk();

    @Before
    public void setUp() {
        Enhance.initialize(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void enableRegistersOnceAndDisableUnregisters() {
        sdk.enable();
        // The second enable must not register again; the frequency check expects exactly one
        // entry.
        sdk.enable();
        assertTrue(sdk.isEnabled());
        assertEquals(1, Collections.frequency(Enhance.registeredSdks, sdk));
        sdk.disable();
        assertFalse(Enhance.registeredSdks.contains(sdk));
    }

    @Test
    public void preservedConfigurationComesBackOnTheNextEnable() {
        // The third argument marks "zone" as preserved; "placement", set without it, is not
        // carried over.
        sdk.setSdkConfiguration("zone", "z1", true);
        sdk.setSdkConfiguration("placement", "p1");

        CountingSdk next = new CountingSdk();
        next.needsWaterfallConfig = true;
        // A different instance of the class gets the preserved zone on enable, but not placement.
        next.enable();
        assertEquals("z1", next.getSdkConfiguration("zone"));
        assertNull(next.getSdkConfiguration("placement"));
        // Although this instance requires the waterfall config, it initializes at once after being
        // enabled with the preserved zone; the count of 1 shows it.
        next.initializeSdk();
        assertEquals(1, next.initializations);
    }

    @Test
    public void initializesOnceAndWaitsForTheWaterfallConfigWhenNeeded() throws Exception {
        sdk.needsWaterfallConfig = true;
        sdk.initializeSdk();
        // isSdkInitialized is already true while initializeSdkImpl has not run, so the flag marks
        // a started initialization, not a finished one.
        assertTrue(sdk.isSdkInitialized());
        assertEquals(0, sdk.initializations);
        // A failed receipt with no JSON neither runs the implementation nor changes the
        // configuration.
        sdk.onWaterfallSdkConfigReceived(false, null);
        assertEquals(0, sdk.initializations);
        // A successful receipt copies the JSON keys into the configuration, here zone = "z2", and
        // runs initializeSdkImpl once; the first config causes no invalidation.
        sdk.onWaterfallSdkConfigReceived(true, new JSONObject("{\"zone\": \"z2\"}"));
        assertEquals(1, sdk.initializations);
        assertEquals("z2", sdk.getSdkConfiguration("zone"));
        assertEquals(0, sdk.invalidations);

        // A second initializeSdk does not run the implementation again.
        sdk.initializeSdk();
        // A config that arrives after initialization calls onInvalidate instead of initializing
        // again, so the counts end at 1 and 1.
        sdk.onWaterfallSdkConfigReceived(true, new JSONObject("{\"zone\": \"z3\"}"));
        assertEquals(1, sdk.initializations);
        assertEquals(1, sdk.invalidations);
    }

    @Test
    public void consentStatusIsStoredAndReported() {
        sdk.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        // Setting the same status twice reports one change.
        sdk.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        sdk.setDataConsentStatus(DataConsent.Status.SDK_DIALOG_WAITING);

        SharedPreferences stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("enh_data_consent", Context.MODE_PRIVATE);
        // The stored status is the enum name; SDK_DIALOG_WAITING is stored with type SDK_DIALOG.
        assertEquals("SDK_DIALOG_WAITING", stored.getString("counting.status", null));
        assertEquals("SDK_DIALOG", stored.getString("counting.type", null));
        assertEquals(Arrays.asList("UNKNOWN>OPTED_IN", "OPTED_IN>SDK_DIALOG_WAITING"), sdk.consentChanges);
    }

    @Test
    public void sdkEventsReachTheAppWithTheSdkExtras() {
        // onSdkReady has to send exactly one broadcast, read back through Robolectric's record of
        // sent intents.
        sdk.reportReady();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent event = sent.get(0);
        // Every event uses Enhance.ACTION_EVENT; the event name and the sdk's id, type and version
        // go in as string extras.
        assertEquals(Enhance.ACTION_EVENT, event.getAction());
        assertEquals("sdkOnReady", event.getStringExtra("eventName"));
        assertEquals("counting", event.getStringExtra("sdkId"));
        assertEquals("interstitial", event.getStringExtra("sdkType"));
        assertEquals("1.2", event.getStringExtra("sdkVersion"));
    }
}
