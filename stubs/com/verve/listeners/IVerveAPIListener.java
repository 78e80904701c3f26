/*
 * Stand-in for the Verve ad SDK's listener: each event names the ad's zone.
 */
package com.verve.listeners;

public interface IVerveAPIListener {
    void onAdReady(String zoneID);
    void onAdFailed(String zoneID);
    void onAdShown(String zoneID);
    void onAdClicked(String zoneID);
    void onAdClosed(String zoneID);
    void onAdRewarded(String zoneID);
}
