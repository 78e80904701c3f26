/*
 * Stand-in for the MoPub ad SDK's argument checks.
 */
package com.mopub.common;

public class Preconditions {
    public static void checkNotNull(Object object) {
        if (object == null) throw new NullPointerException();
    }
}
