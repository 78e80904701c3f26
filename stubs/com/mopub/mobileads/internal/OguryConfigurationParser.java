/*
 * Stand-in for Ogury's MoPub adapter part that reads Ogury's settings from the MoPub extras.
 */
package com.mopub.mobileads.internal;

import java.util.Map;

public class OguryConfigurationParser {
    public static String getAdUnitId(Map<String, String> extras) {
        return extras.get("ad_unit_id");
    }

    public static String getAssetKey(Map<String, String> extras) {
        return extras.get("asset_key");
    }
}
