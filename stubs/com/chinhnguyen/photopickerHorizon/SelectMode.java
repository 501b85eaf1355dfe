/* Stand-in for the photopickerHorizon library's SelectMode: how many photos the picker returns. */
package com.chinhnguyen.photopickerHorizon;

/**
 * How many photos the picker returns.
 */
public enum SelectMode {
    SINGLE
}
