/*
 * Stand-in for the Chartboost ad SDK's errors.
 */
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        NO_AD_FOUND
    }

    /** The stand-in records no clicks, so it has no click errors to give. */
    public enum CBClickError {
    }
}
