/*
 * Stand-in for Ogury's MoPub adapter part that keeps campaign settings; the stand-in keeps none.
 */
package com.mopub.mobileads.internal;

import java.util.HashMap;
import java.util.Map;

public class OguryCampaignIdAdapter {
    public static Map<String, String> getCampaignConfiguration() {
        return new HashMap<>();
    }
}
