/*
 * Stand-in for the Kidoz ad SDK's start, with no network: it succeeds with a publisher id and
 * token.
 */
package com.kidoz.sdk.api;

import android.app.Activity;
import android.text.TextUtils;

import com.kidoz.sdk.api.interfaces.SDKEventListener;

public class KidozSDK {
    public static void initialize(Activity activity, String publisherId, String publisherToken, SDKEventListener listener) {
        if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(publisherToken)) {
            listener.onInitError("publisher id and token are needed");
        } else {
            listener.onInitSuccess();
        }
    }
}
