package com.mopub.mobileads.enhance.core;

import android.os.Bundle;

import com.sysafen.enhance.Enhance;

import java.util.Map;

/**
 * What the Enhance adapters share: the MoPub server's switch for a network, and the ad events
 * handed to the app through Enhance.
 */
public class MoPubHelper {
    /**
     * True when the server extras name this sdk as disabled ("<sdkId>_disabled" set to true);
     * without extras nothing is disabled.
     */
    public static boolean isAdNetworkDisabled(String sdkId, Map<String, String> serverExtras) {
        return serverExtras != null && Boolean.parseBoolean(serverExtras.get(sdkId + "_disabled"));
    }

    /**
     * Hands the ad event to the app, with the sdk, ad type, placement, error and extra params.
     */
    public static void dispatchAdEvent(String sdkId, String adType, String placement, String eventType,
                                       String error, Map<String, String> params) {
        Bundle extras = new Bundle();
        extras.putString("sdkId", sdkId);
        extras.putString("adType", adType);
        extras.putString("placement", placement);
        extras.putString("error", error);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                extras.putString(param.getKey(), param.getValue());
            }
        }
        Enhance.dispatchEventToApp(eventType, extras);
    }
}
