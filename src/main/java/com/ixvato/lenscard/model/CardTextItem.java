/*
 * Describes one text element placed on a card: its kind, text, integer position values, color,
 * size and font. Gson fills the public fields from JSON using the @SerializedName keys, and Realm
 * stores the object, while the getters read back through the realmGet$ accessors. The no-argument
 * constructor gives each field an empty string or zero. A fresh item, or one Gson parses from JSON
 * that lacks a key, therefore returns those defaults instead of null.
 */
package com.ixvato.lenscard.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.CardTextItemRealmProxyInterface;

/**
 * Realm model for one text element of a card; each JSON-mapped field is read and written only
 * through the Realm proxy accessors, so the plain getters below go through them too.
 */
public class CardTextItem extends RealmObject implements CardTextItemRealmProxyInterface {
    /**
     * The fields are public, so Gson or any other code can write them directly. Reads should still
     * go through the getters, so that a managed instance returns its stored values.
     */
    @SerializedName("type")
    public String type;

    @SerializedName("content")
    public String content;
    @SerializedName("left")
    public int left;
    @SerializedName("right")
    public int right;
    @SerializedName("center")
    public int center;
    @SerializedName("top")
    public int top;
    @SerializedName("color")
    public String color;
    @SerializedName("size")
    public int size;
    @SerializedName("font")
    public String font;

    /**
     * Defaults are written through realmSet$ rather than to the fields, matching how each other
     * write in the class is routed.
     */
    public CardTextItem() {
        realmSet$type("");
        realmSet$content("");
        realmSet$left(0);
        realmSet$right(0);
        realmSet$center(0);
        realmSet$top(0);
        realmSet$color("");
        realmSet$size(0);
        realmSet$font("");
    }

    /**
     * Only getters are public for these values and there are no matching setters. After
     * construction they change only through realmSet$ or direct field writes.
     */
    public int getLeft() {
        return realmGet$left();
    }

    public int getRight() {
        return realmGet$right();
    }

    public int getCenter() {
        return realmGet$center();
    }

    public int getTop() {
        return realmGet$top();
    }

    public String getColor() {
        return realmGet$color();
    }

    public String getContent() {
        return realmGet$content();
    }

    public int getSize() {
        return realmGet$size();
    }

    public String getFont() {
        return realmGet$font();
    }

    public String getType() {
        return realmGet$type();
    }

    @Override
    public void realmSet$left(int left) {
        this.left = left;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$right(int right) {
        this.right = right;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$center(int center) {
        this.center = center;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$top(int top) {
        this.top = top;
    }

    @Override
    public void realmSet$font(String font) {
        this.font = font;
    }

    @Override
    public void realmSet$size(int size) {
        this.size = size;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$left() {
        return left;
    }

    @Override
    public int realmGet$right() {
        return right;
    }

    @Override
    public int realmGet$center() {
        return center;
    }

    @Override
    public int realmGet$top() {
        return top;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public int realmGet$size() {
        return size;
    }

    /**
     * Each realmGet$ returns its field unchanged, so a string reads as null only if something has
     * written null into it after construction.
     */
    @Override
    public String realmGet$font() {
        return font;
    }
}
