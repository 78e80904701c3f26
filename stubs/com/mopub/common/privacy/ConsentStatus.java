/*
 * Stand-in for the MoPub ad SDK's consent statuses.
 */
package com.mopub.common.privacy;

public enum ConsentStatus {
    UNKNOWN,
    EXPLICIT_YES,
    EXPLICIT_NO,
    DNT
}
