/* Stand-in for Facebook Audience Network's AdError: why a load failed. No ad network here. */
package com.facebook.ads;

/**
 * The reason a load did not bring an ad.
 */
public class AdError {

    /**
     * Public fields here, unlike Audience Network's AdError, which gives them through
     * getErrorCode() and getErrorMessage().
     */
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
