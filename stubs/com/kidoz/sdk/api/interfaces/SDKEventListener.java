/*
 * Stand-in for the Kidoz ad SDK's init listener.
 */
package com.kidoz.sdk.api.interfaces;

public interface SDKEventListener {
    void onInitSuccess();
    void onInitError(String error);
}
