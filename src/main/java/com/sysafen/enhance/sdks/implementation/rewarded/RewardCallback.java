/*
 * Abstract callback whose subclasses handle three reward outcomes: granted, failed, or
 * unavailable.
 */
package com.sysafen.enhance.sdks.implementation.rewarded;

public abstract class RewardCallback {
    public abstract void onRewardGranted();

    public abstract void onRewardFailed();

    public abstract void onRewardUnavailable();
}
