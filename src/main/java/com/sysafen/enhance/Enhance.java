package com.sysafen.enhance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sysafen.enhance.sdks.implementation.core.Sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Enhance's core: it keeps the enabled sdk connectors, reads the app's settings and hands the
 * connectors' events to the app.
 */
public class Enhance {
	/** Action of the broadcast that carries each event to the app, named in its "eventName" extra. */
	public static final String ACTION_EVENT = "com.sysafen.enhance.EVENT";

	static final List<Sdk> registeredSdks = new ArrayList<>();
	private static Context applicationContext;
	private static Activity foregroundActivity;

	/**
	 * The game's start call, from its activity.
	 */
	public static void initialize(Activity activity) {
		foregroundActivity = activity;
		applicationContext = activity.getApplicationContext();
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static Activity getForegroundActivity() {
		return foregroundActivity;
	}

	/**
	 * The value of the app manifest's meta-data with this name, as text, or null.
	 */
	public static String getStringMetadata(String key) {
		try {
			ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(
					applicationContext.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : value.toString();
		}
		catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void registerSdk(Sdk sdk) {
		if (!registeredSdks.contains(sdk)) registeredSdks.add(sdk);
	}

	public static void unregisterSdk(Sdk sdk) {
		registeredSdks.remove(sdk);
	}

	/**
	 * Hands the event to the app as a broadcast within its own package.
	 */
	public static void dispatchEventToApp(String eventName, Bundle extras) {
		Intent intent = new Intent(ACTION_EVENT);
		intent.setPackage(applicationContext.getPackageName());
		intent.putExtras(extras);
		intent.putExtra("eventName", eventName);
		applicationContext.sendBroadcast(intent);
	}

	public static void onAdLifecycleEvent(String eventName, Sdk sdk) {
		Log.d("enhance", eventName + " from " + sdk);
	}

	/**
	 * Keeps the sdk's consent status and the way it was given in the app's shared preferences.
	 */
	public static void storeSdkDataConsentResult(Sdk sdk) {
		SharedPreferences.Editor editor = applicationContext
				.getSharedPreferences("enh_data_consent", Context.MODE_PRIVATE).edit();
		editor.putString(sdk.getSdkId() + ".status", sdk.getDataConsentStatus().name());
		editor.putString(sdk.getSdkId() + ".type", String.valueOf(sdk.getDataConsentGivenType()));
		editor.commit();
	}
}
