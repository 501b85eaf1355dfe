/* Stand-in for StartApp's StartAppAd: no ad network here, so nothing is ever shown to disable. */
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    /** No splash ad is shown here. */
    public static void disableSplash() {
    }

    /** No automatic interstitial is shown here. */
    public static void disableAutoInterstitial() {
    }
}
