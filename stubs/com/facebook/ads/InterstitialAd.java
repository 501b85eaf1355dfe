/* Stand-in for Facebook Audience Network's interstitial ad. No ad network here. */
package com.facebook.ads;

/**
 * An interstitial. It never holds an ad here.
 */
public class InterstitialAd implements Ad {

    /**
     * Destroys the interstitial; with no ad loaded there is nothing to release.
     */
    public void destroy() {
    }
}
