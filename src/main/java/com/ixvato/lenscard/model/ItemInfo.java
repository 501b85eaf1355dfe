/*
 * Serializable holder of a URL, a title and an index, with public fields and getters only.
 */
package com.ixvato.lenscard.model;

import java.io.Serializable;

public class ItemInfo implements Serializable {
    public String url;
    public String title;
    public int index;

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
