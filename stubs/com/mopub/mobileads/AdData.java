/*
 * Stand-in for the MoPub ad SDK's ad request data: the extras for the ad network.
 */
package com.mopub.mobileads;

import java.util.HashMap;
import java.util.Map;

public class AdData {
    private final Map<String, String> extras;

    public AdData(Map<String, String> extras) {
        this.extras = new HashMap<>(extras);
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
