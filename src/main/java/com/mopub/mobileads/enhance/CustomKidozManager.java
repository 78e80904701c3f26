/*
 * Holds the Kidoz state every adapter shares in one process. Adapters read credentials from server
 * extras with the static getters, store them with the static setters, then call initKidozSDK,
 * which passes whatever credentials were stored last. The singleton keeps the initialized flag,
 * set only by a successful init callback, and a single interstitial that createKidozInterstitial
 * replaces on each call. setupKidozInterstitial attaches the event listener to whichever
 * interstitial it is given.
 */
package com.mopub.mobileads.enhance;

import android.app.Activity;

import com.kidoz.sdk.api.KidozInterstitial;
import com.kidoz.sdk.api.KidozSDK;
import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;

import java.util.Map;

/**
 * The Kidoz state that every Kidoz adapter shares: the publisher credentials, whether the SDK is
 * initialized, and the one interstitial.
 */
public class CustomKidozManager {
    private static CustomKidozManager instance;
    /**
     * These are static, unlike the flag and the interstitial, so the credentials can be set before
     * getInstance is first called.
     */
    private static String kidozPublisherId;
    private static String kidozPublisherToken;

    private boolean isKidozInitialized;
    private KidozInterstitial interstitial;

    /**
     * Synchronized so that two first calls on different threads cannot create two instances.
     */
    public static synchronized CustomKidozManager getInstance() {
        if (instance == null) instance = new CustomKidozManager();
        return instance;
    }

    /**
     * Returns null when there are no extras, and also when the key is missing from them.
     */
    public static String getPublisherIdFromParams(Map<String, String> extras) {
        return extras == null ? null : extras.get("publisher_id");
    }

    public static String getPublisherTokenFromParams(Map<String, String> extras) {
        return extras == null ? null : extras.get("publisher_token");
    }

    public static void setKidozPublisherId(String publisherId) {
        kidozPublisherId = publisherId;
    }

    public static void setKidozPublisherToken(String publisherToken) {
        kidozPublisherToken = publisherToken;
    }

    public boolean getIsKidozInitialized() {
        return isKidozInitialized;
    }

    /**
     * Initializes Kidoz with the stored publisher credentials; a success is kept before the
     * listener hears of it.
     */
    public void initKidozSDK(Activity activity, final SDKEventListener listener) {
        // The credentials are read when this runs, so set them first; if they were never set, null
        // is passed for both.
        KidozSDK.initialize(activity, kidozPublisherId, kidozPublisherToken, new SDKEventListener() {
            @Override
            public void onInitSuccess() {
                isKidozInitialized = true;
                listener.onInitSuccess();
            }

            @Override
            public void onInitError(String error) {
                // A failure leaves isKidozInitialized as it was, so a success from an earlier call
                // stays recorded.
                listener.onInitError(error);
            }
        });
    }

    public KidozInterstitial getInterstitial() {
        return interstitial;
    }

    public void createKidozInterstitial(Activity activity) {
        // Replaces any earlier interstitial; a reference taken earlier from getInterstitial still
        // points at the old one.
        interstitial = new KidozInterstitial(activity);
    }

    public void setupKidozInterstitial(KidozInterstitial kidozInterstitial, BaseInterstitial.IOnInterstitialEventListener listener) {
        kidozInterstitial.setOnInterstitialEventListener(listener);
    }
}
