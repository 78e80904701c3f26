/*
 * Stand-in for the MoPub ad SDK's base of an ad network adapter. MoPub, the host, sets the
 * listeners and calls checkAndInitializeSdk, load and show.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.LifecycleListener;

public abstract class BaseAd {
    protected AdLifecycleListener.LoadListener mLoadListener;
    protected AdLifecycleListener.InteractionListener mInteractionListener;
    /** Off when the adapter reports impressions and clicks itself; the stand-in tracks none itself. */
    protected void setAutomaticImpressionAndClickTracking(boolean enabled) {
    }

    protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception;

    protected abstract void load(Context context, AdData adData) throws Exception;

    protected abstract void show();

    protected abstract LifecycleListener getLifecycleListener();

    protected abstract String getAdNetworkId();

    protected abstract void onInvalidate();
}
