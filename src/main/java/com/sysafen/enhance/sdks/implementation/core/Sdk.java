package com.sysafen.enhance.sdks.implementation.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import co.dorlerio.core.DataConsent;
import co.dorlerio.core.EnhanceHelper;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract class for all sdk connectors, all sdk connectors must extend from this Sdk class
 */
public abstract class Sdk {
	public enum InvalidateReason {
		CHANGED_IDENTIFIERS
	}

	private Map<String, String> sdkConfigurationMap = new HashMap<>();

	private boolean enabled = false;

	private boolean sdkInitializationPostponed = false;
	private boolean sdkInitialized = false;
	private DataConsent.Status dataConsentStatus = DataConsent.Status.UNKNOWN;
	private DataConsent.Type dataConsentGivenType = null;

	protected boolean isWaterfallSdkJsonConfigReceived;
	protected EnhanceHelper.OnDataConsentOptInComplete dataConsentOptInCompleteListener;

	public void activityOnBackPressed(Activity activity) { }
	public void activityOnCreate(Activity activity, Bundle savedInstanceState) { }
	public void activityOnDestroy(Activity activity) { }
	public void activityOnNewIntent(Activity activity, Intent data) { }
	public void activityOnPause(Activity activity) { }
	public void activityOnRestart(Activity activity) { }
	public void activityOnResume(Activity activity) { }
	public void activityOnStart(Activity activity) { }
	public void activityOnStop(Activity activity) { }
	public void activityOnRestoreInstanceState(Activity activity, Bundle data) { }
	public void activityOnSaveInstanceState(Activity activity, Bundle outState) { }
	public void activityOnResult(Activity activity, int requestCode, int resultCode, Intent data) { }
	public void applicationOnStart(Application application) { }
	public void advertisingIdObtained(String advertisingId) { }
	public void refreshConnectorState() { }
	public void networkIsConnected() { }

	/**
	 * Returns the ID of the sdk connector, also used to name its stored waterfall configuration
	 * and in log tags.
	 * @return String
	 */
	public abstract String getSdkId();

	/**
	 * Returns the type of the sdk connector.
	 * @return String
	 */
	public abstract String getSdkType();

	public abstract String getSdkName();

	/**
	 * Returns the version of the sdk connector, used in logs and event extras.
	 */
	public abstract String getSdkVersion();

	/**
	 * Whether this sdk connector should be enabled automatically.
	 * @return boolean If enable the sdk or not
	 */
	public abstract boolean autoEnable();

	public boolean requiresDataConsent() { return false; }

	/**
	 * Whether the app manifest's meta-data with this name is true.
	 */
	public static boolean getBooleanMetadata(String key) {
		return Boolean.parseBoolean(Enhance.getStringMetadata(key));
	}

	public void setDataConsentGivenType(DataConsent.Type dataConsentGivenType) {
		this.dataConsentGivenType = dataConsentGivenType;
	}

	protected void onDataConsentStatusChange(DataConsent.Status oldStatus, DataConsent.Status newStatus) { }
	protected void onSdkConfigurationChanged(HashMap<String, String> data) { }

	/**
	 * Event executed when a disable() is done in this sdk connector
	 */
	protected void sdkOnDisable() { }

	/**
	 * Event executed when a enable() is done in this sdk connector
	 */
	protected void sdkOnEnable() { }

	/**
	 * Invalidates the sdk and its ads by forwarding to onInvalidate().
	 * @param reason InvalidateReason
	 */
	protected final void invalidate(InvalidateReason reason) {
		// Final, so every invalidation passes through this single entry point to onInvalidate().
		this.onInvalidate(reason);
	}

	/**
	 * @param dataConsentOptInCompleteListener OnDataConsentOptInComplete
	 */
	public void setDataConsentOptInCompleteListener(EnhanceHelper.OnDataConsentOptInComplete dataConsentOptInCompleteListener) {
		this.dataConsentOptInCompleteListener = dataConsentOptInCompleteListener;
	}

	/**
	 * Called by invalidate(); override to drop or reload the sdk's ads.
	 * @param reason InvalidateReason
	 */
	protected void onInvalidate(InvalidateReason reason) { }

	/**
	 * Every lifecycle event goes both to the app, with the basic extras, and to the ad lifecycle
	 * handler.
	 */
	private final void dispatchSdkEvent(String eventName) {
		Enhance.dispatchEventToApp(eventName, getSdkEventBasicExtras());
		Enhance.onAdLifecycleEvent(eventName, this);
	}

	protected final void onSdkClicked() {
		this.dispatchSdkEvent("sdkOnClicked");
	}

	protected final void onSdkCompleted() {
		this.dispatchSdkEvent("sdkOnCompleted");
	}

	protected final void onSdkFailedToShow() {
		this.dispatchSdkEvent("sdkOnFailedToShow");
	}

	protected final void onSdkLoading() {
		this.dispatchSdkEvent("sdkOnLoading");
	}

	protected final void onSdkShowing() {
		this.dispatchSdkEvent("sdkOnShowing");
	}

	protected final void onSdkReady() {
		this.dispatchSdkEvent("sdkOnReady");
	}

	protected final void onSdkUnavailable() {
		this.dispatchSdkEvent("sdkOnUnavailable");
	}

	/**
	 * The listener is cleared after firing, so each opt-in is completed at most once.
	 */
	protected final void onSdkDialogDataConsentClose() {
		if (dataConsentOptInCompleteListener != null) {
			dataConsentOptInCompleteListener.onDialogComplete();
			dataConsentOptInCompleteListener = null;
		}
	}

	/**
	 * Builds the basic extras Bundle attached each time an event coming from this sdk is dispatched.
	 */
	public final Bundle getSdkEventBasicExtras() {
		// A new Bundle is built per call, so callers may add to it freely.
		Bundle sdkExtras = new Bundle();
		sdkExtras.putString("sdkId", getSdkId());
		sdkExtras.putString("sdkType", getSdkType());
		sdkExtras.putString("sdkVersion", getSdkVersion());
		return sdkExtras;
	}

	protected void logDebug(String message) {
		// Tag example: id "admob" and version "1.2" give tag "enhance.sdk.admob" and message
		// "@1.2: text".
		Log.d("enhance.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logVerbose(String message) {
		Log.v("enhance.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logInfo(String message) {
		Log.i("enhance.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logWarning(String message) {
		Log.w("enhance.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logError(String message) {
		Log.e("enhance.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logError(String message, Error e) {
		Log.e("enhance.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message, e);
	}

	protected void logError(String message, Exception e) {
		Log.e("enhance.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message, e);
	}

	protected void logError(String message, Throwable t) {
		Log.e("enhance.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message, t);
	}

	protected void logVersionError(String message, Throwable t) {
		// Unlike the other log methods, the version prefix is left out here.
		Log.e("enhance.sdk." + getSdkId(), message, t);
	}

	protected void logWtf(String message) {
		Log.wtf("enhance.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	/**
	 * This method is called/executed once the sdk was asked to be initialized.
	 * If waterfall sdk config is required (requiresWaterfallSdkConfigToInit() == true) the sdk initialization
	 * will be postponed until config json data is received successfully
	 */
	protected void initializeSdkImpl() { }

	/**
	 * Sdk connectors that must wait for the waterfall sdk configuration before initializing
	 * override this function to return true.
	 * @return boolean
	 */
	public boolean requiresWaterfallSdkConfigToInit() {
		return false;
	}

	/**
	 * Checks if the sdk is ready for receive the sdk initialization petition
	 * @return boolean
	 */
	public boolean canInitializeSdk() {
		// True whenever the sdk does not require consent, even if it is already initialized;
		// otherwise it needs a known consent status and no prior initialization.
		return ((this.getDataConsentStatus() != DataConsent.Status.UNKNOWN && !this.sdkInitialized) || !this.requiresDataConsent());
	}

	/**
	 * Returns whether initializeSdk() has already been called.
	 * @return boolean
	 */
	public boolean isSdkInitialized() {
		return this.sdkInitialized;
	}

	/**
	 * Whether the data consent opt in is confirmed automatically once a data consent status is set,
	 * when the recommended data consent type is SDK_DIALOG.
	 */
	public boolean autoConfirmDataConsentOptIn() {
		return true;
	}

	/**
	 * Returns the recommended way to obtain the data consent for this sdk.
	 * @return DataConsent.Type
	 */
	public DataConsent.Type getRecommendedDataConsentType() {
		return DataConsent.Type.API;
	}

	/**
	 * Method to store the consent status given by the user
	 * @param dataConsentStatus DataConsent.Status
	 */
	public final void setDataConsentStatus(DataConsent.Status dataConsentStatus) {
		DataConsent.Status oldDataConsentStatus = this.dataConsentStatus;
		// Setting the same status again neither stores the result nor notifies listeners.
		if (dataConsentStatus == oldDataConsentStatus) {
			this.logDebug("Already applied data consent status: " + dataConsentStatus);
			return;
		}
		this.dataConsentStatus = dataConsentStatus;
		// leaving UNKNOWN keeps an already given SDK_DIALOG type
		if (oldDataConsentStatus != DataConsent.Status.UNKNOWN || dataConsentGivenType != DataConsent.Type.SDK_DIALOG) {
			if (oldDataConsentStatus == DataConsent.Status.SDK_DIALOG_WAITING ||
					dataConsentStatus == DataConsent.Status.SDK_DIALOG_WAITING)
			{
				dataConsentGivenType = DataConsent.Type.SDK_DIALOG;
			}
			else {
				dataConsentGivenType = DataConsent.Type.API;
			}
		}
		logDebug("[DataConsent] setDataConsentStatus [oldStatus: " + oldDataConsentStatus + ", newStatus: " + dataConsentStatus + "]");
		// The status and given type are updated before being stored, so the stored result reflects
		// this change.
		Enhance.storeSdkDataConsentResult(this);
		onDataConsentStatusChange(oldDataConsentStatus, dataConsentStatus);
		// For sdks whose own dialog gathers consent, any status change closes the pending opt-in
		// and fires its listener once.
		if (autoConfirmDataConsentOptIn() && getRecommendedDataConsentType() == DataConsent.Type.SDK_DIALOG) {
			onSdkDialogDataConsentClose();
		}
	}

	public final void setSdkConfiguration(String key, String value) {
		setSdkConfiguration(key, value, false);
	}

	/**
	 * Wraps one pair in a map so every write goes through the same path.
	 */
	public final void setSdkConfiguration(String key, String value, boolean preserve) {
		HashMap<String, String> data = new HashMap<>();
		data.put(key, value);
		setSdkConfiguration(data, preserve);
	}

	public final void setSdkConfiguration(HashMap<String, String> data, boolean preserve) {
		HashMap<String, String> altered = new HashMap<>();
		String sdkId = getSdkId();
		// Preferences are opened only when preserving; sp is null otherwise and is only used under
		// preserve.
		SharedPreferences sp = preserve ?
				Enhance.getApplicationContext().getSharedPreferences(
						"enh_waterfall_config_sdk_" + sdkId, Context.MODE_PRIVATE
				) : null;
		for (String key : data.keySet()) {
			String value = data.get(key);
			logDebug(getClass().getSimpleName() + "::setSdkConfiguration -> " + key + "=" + value);
			if (sdkConfigurationMap.containsKey(key)) sdkConfigurationMap.remove(key);
			sdkConfigurationMap.put(key, value);
			if (preserve) {
				if (!sp.contains(key) || !sp.getString(key, "").equals(value)) {
					altered.put(key, value);
				}
			}
		}
		// All incoming pairs are written, not only changed ones; commit() writes synchronously on
		// the calling thread.
		if (preserve && !data.isEmpty()) {
			SharedPreferences.Editor editor = sp.edit();
			for (String key : data.keySet()) {
				editor.putString(key, data.get(key));
			}
			editor.commit();
		}
		// Listeners always receive the full incoming map, even when no value changed.
		onSdkConfigurationChanged(data);
	}

	/**
	 * Responds with a waterfall sdk configuration parameter value if exists, if not will return null
	 * @param key String
	 * @return String
	 */
	public final String getSdkConfiguration(String key) {
		// Returns null both for a missing key and for a key stored with a null value.
		if (sdkConfigurationMap.containsKey(key)) return sdkConfigurationMap.get(key);
		return null;
	}

	/**
	 * Returns one of the statuses established in DataConsent.Status
	 * @return DataConsent.Status
	 */
	public DataConsent.Status getDataConsentStatus() {
		return this.dataConsentStatus;
	}

	public DataConsent.Type getDataConsentGivenType() {
		return dataConsentGivenType;
	}

	/**
	 * Returns if a sdk is enabled or not.
	 * @return boolean
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enables and registers this sdk connector, calls sdkOnEnable() and loads the stored configuration.
	 */
	public final void enable() {
		// Repeated enable() calls register the sdk only once.
		if (enabled) {
			return;
		}
		enabled = true;
		Enhance.registerSdk(this);
		sdkOnEnable();

		// Runs after registration and sdkOnEnable(), so the connector is already registered when
		// onSdkConfigurationChanged() fires.
		loadSdkConfigurationFromPrefs();
	}

	private void loadSdkConfigurationFromPrefs() {
		try {
			SharedPreferences sp = Enhance.getApplicationContext().getSharedPreferences(
					"enh_waterfall_config_sdk_" + getSdkId(), Context.MODE_PRIVATE
			);
			Map<String, ?> prefsEntries = sp.getAll();
			HashMap<String, String> map = new HashMap<>();
			for (String key : prefsEntries.keySet()) {
				// Every stored value is cast to String; a non-string entry throws and the catch
				// below skips the whole load.
				String value = (String) prefsEntries.get(key);
				// Null or empty keys and null values are dropped, so an empty file leaves the
				// configuration and the received flag unchanged.
				if (key != null && !key.equals("") && value != null) map.put(key, value);
			}
			if (!map.isEmpty()) {
				// Stored values count as a received config, so a later initializeSdk() is not
				// postponed for sdks that need the waterfall config.
				isWaterfallSdkJsonConfigReceived = true;
				// preserve is false because these values came from the same preferences file and
				// need not be written back.
				setSdkConfiguration(map, false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disables and unregisters this sdk connector, then calls sdkOnDisable().
	 */
	public final void disable() {
		// Repeated disable() calls unregister the sdk only once.
		if (!enabled) return;
		enabled = false;
		Enhance.unregisterSdk(this);
		sdkOnDisable();
	}

	/**
	 * Initialize the sdk
	 */
	public final void initializeSdk() {
		// The flag is set before the postpone check, so a second call does nothing even if the
		// first was postponed; onWaterfallSdkConfigReceived is then the only path to
		// initializeSdkImpl().
		if (sdkInitialized) return;
		sdkInitialized = true;

		if (!requiresWaterfallSdkConfigToInit() || isWaterfallSdkJsonConfigReceived) {
			logDebug("[Sdk " + this.getClass().getSimpleName() + "] Initialize");
			initializeSdkImpl();
		}
		else {
			logDebug("[Sdk " + this.getClass().getSimpleName() + "] Postpone Initialization");
			sdkInitializationPostponed = true;
		}
	}

	/**
	 * Called when waterfall config data is received, will call initializeSdkImpl() if sdk initialization was postponed
	 * @param success boolean if config data was loaded or not
	 * @param data JSONObject config data received
	 */
	public final void onWaterfallSdkConfigReceived(boolean success, JSONObject data) {
		// A failed fetch is ignored only for sdks that wait on the config; for the rest the flag
		// below is still set and a postponed init can still run with data null.
		if (requiresWaterfallSdkConfigToInit() && !success) {
			logDebug("Can't init with waterfall error!");
			return;
		}
		isWaterfallSdkJsonConfigReceived = true;
		String logPrefix = this.getClass().getSimpleName() + "::";
		logDebug(logPrefix + " waterfall sdk received");

		try {
			if (data != null) {
				Iterator<String> iter = data.keys();
				HashMap<String, String> kvSet = new HashMap<>();
				while (iter.hasNext()) {
					String key = iter.next();
					// getString() converts non-string JSON values to text; a key it cannot read
					// throws and leaves the whole batch unapplied.
					String value = data.getString(key);
					logDebug(logPrefix + " waterfall config param -> " + key + "=" + value);
					kvSet.put(key, value);
				}
				// preserve is true so the values are persisted and reloaded by enable() on the
				// next start.
				setSdkConfiguration(kvSet, true);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// A postponed initialization runs exactly once here and the flag is cleared first. Only
		// when nothing was postponed and real data arrived are the existing ads invalidated, since
		// the configuration may carry new identifiers.
		if (sdkInitializationPostponed) {
			logDebug("[Sdk " + this.getClass().getSimpleName() + "] Initialize (postponed)");
			sdkInitializationPostponed = false;
			initializeSdkImpl();
		}
		else if (success && data != null) {
			invalidate(Sdk.InvalidateReason.CHANGED_IDENTIFIERS);
		}
	}

	@Override
	public final String toString() {
		// Example: name "Foo", type "ads", version "2.0", id "foo" gives "Foo (ads) v2.0
		// (id=foo)".
		return getSdkName() + " (" + getSdkType() + ") v" + getSdkVersion() + " (id=" + getSdkId() + ")";
	}
}
