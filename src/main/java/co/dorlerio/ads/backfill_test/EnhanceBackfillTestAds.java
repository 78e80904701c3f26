package co.dorlerio.ads.backfill_test;

import android.util.Log;

/**
 * Holds the version string reported for this test ad package.
 */
public class EnhanceBackfillTestAds {
    private static final String version = "1.0.0";

    /** Return current ad version number
     *
     * @return Returns the ad version number
     */
    public static final String getVersion()
    {
        return version;
    }

    private static void logDebug(String message)
    {
        Log.d("EnhanceBackfillTestAds",message);
    }

}
