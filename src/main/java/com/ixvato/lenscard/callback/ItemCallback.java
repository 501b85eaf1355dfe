/*
 * Callback that reports a picked item's name and its position.
 */
package com.ixvato.lenscard.callback;

public interface ItemCallback {
    void onItem(String itemName, int index);
}
