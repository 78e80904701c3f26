/*
 * Stand-in for Ogury's MoPub adapter part that picks a test campaign for an ad; the stand-in SDK
 * serves no campaigns, so there is none to set.
 */
package com.mopub.mobileads.internal;

import java.util.Map;

public class OguryCampaignIdLoader {
    public static void extractAndSetCampaignId(Object ad, Map<String, String> extras, String packageName) {
    }
}
