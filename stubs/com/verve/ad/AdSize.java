/*
 * Stand-in for the Verve ad SDK's banner sizes.
 */
package com.verve.ad;

public enum AdSize {
    BANNER,
    TABLET_BANNER
}
