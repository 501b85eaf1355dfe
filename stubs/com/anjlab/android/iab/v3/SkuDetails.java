/* Stand-in for anjlab's in-app billing SkuDetails: a product listed in the billing stand-in's catalogue. */
package com.anjlab.android.iab.v3;

/**
 * A product on sale.
 */
public class SkuDetails {

    /** The price as shown to the user, e.g. "$0.99". */
    public final String h;

    public SkuDetails(String priceText) {
        this.h = priceText;
    }
}
