/* Stand-in for Facebook Audience Network's Ad: what every ad unit is to its listener. No ad network here. */
package com.facebook.ads;

/**
 * An ad unit as its listener sees it.
 */
public interface Ad {
}
