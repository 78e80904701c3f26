/*
 * Stand-in for the MoPub ad SDK's adapter log, written to Android's log.
 */
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public class MoPubLog {
    public enum AdapterLogEvent {
        LOAD_FAILED,
        SHOW_ATTEMPTED
    }

    public static void log(AdapterLogEvent event, Object... args) {
        Log.d("MoPub", event + " " + Arrays.toString(args));
    }

    public static void log(String adNetworkId, AdapterLogEvent event, Object... args) {
        Log.d("MoPub", adNetworkId + ": " + event + " " + Arrays.toString(args));
    }
}
