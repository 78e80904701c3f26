/*
 * Stand-in for the MoPub ad SDK's activity lifecycle listener, which an adapter may hand to MoPub.
 */
package com.mopub.common;

public interface LifecycleListener {
}
