/* Stand-in for Facebook Audience Network's AdListener. No ad network here: loads answer onError. */
package com.facebook.ads;

/**
 * Hears how an ad load ends and when the ad is tapped.
 */
public interface AdListener {

    /**
     * Has no onLoggingImpression, unlike Audience Network's AdListener.
     */
    void onError(Ad ad, AdError adError);

    /** The ad was clicked. */
    void onAdClicked(Ad ad);

    /** The ad is loaded. */
    void onAdLoaded(Ad ad);
}
