/* Stand-in for anjlab's in-app billing TransactionDetails. No store here, so no purchase makes one. */
package com.anjlab.android.iab.v3;

/**
 * The record of a purchase.
 */
public class TransactionDetails {
}
