/*
 * Stand-in for the MoPub ad SDK's reward.
 */
package com.mopub.common;

/**
 * Built directly and with no success flag, unlike MoPub's reward, which comes from its success and
 * failure factories.
 */
public class MoPubReward {
    private final String label;
    private final int amount;

    public MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
