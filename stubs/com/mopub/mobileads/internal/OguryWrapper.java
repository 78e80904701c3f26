/*
 * Stand-in for Ogury's MoPub adapter part that starts the Ogury SDK; the stand-in SDK has nothing
 * to start, so a start is good when it has an asset key.
 */
package com.mopub.mobileads.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.mobileads.BaseAd;

public class OguryWrapper {
    public static boolean start(BaseAd adapter, String adType, Context context, String assetKey) {
        Log.d("Ogury", "start for " + adType + (TextUtils.isEmpty(assetKey) ? " without an asset key" : ""));
        return !TextUtils.isEmpty(assetKey);
    }
}
