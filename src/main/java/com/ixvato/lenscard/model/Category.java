package com.ixvato.lenscard.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable category from the server; card categories (type 1) hold cards, background
 * categories (type 2) hold backgrounds.
 */
public class Category implements Serializable {
    public String id;
    public String name;
    /**
     * Set for card categories (type 1); backgrounds is set for type 2. Read the one that matches
     * the type.
     */
    public List<Card> cards;
    public List<ItemInfo> backgrounds;

    public String getId() {
        return id;
    }

    /**
     * The name shown for the category.
     */
    public String getNameType() {
        return name;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<ItemInfo> getBackgrounds() {
        return backgrounds;
    }
}
