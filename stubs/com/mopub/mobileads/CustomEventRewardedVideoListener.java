/*
 * Stand-in for the MoPub ad SDK's mark of a rewarded video adapter that listens to its network's
 * events.
 */
package com.mopub.mobileads;

public interface CustomEventRewardedVideoListener {
}
