/*
 * Stand-in for the MoPub ad SDK's error codes.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_NO_FILL,
    NETWORK_INVALID_STATE,
    INTERNAL_ERROR,
    ADAPTER_CONFIGURATION_ERROR,
    FULLSCREEN_SHOW_ERROR;

    public int getIntCode() {
        return ordinal();
    }
}
