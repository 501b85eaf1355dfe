package com.ixvato.lenscard.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.j;

/**
 * Realm model for one text element of a card; each JSON-mapped field is read and written only
 * through the single-letter accessor methods, so the plain getters below go through them too.
 */
public class CardTextItem extends RealmObject implements j{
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
     * Seeds every field so a new item never holds null: strings start empty, positions and size
     * start at zero.
     */
    public CardTextItem() {
        a ("");
        b("");
        // The int and String overloads share names, so a(0) sets left while a("") sets type; the
        // argument type picks the field.
        a(0);
        b(0);
        c(0);
        d(0);
        c("");
        e(0);
        d("");
    }

    public int getLeft() {
        return l();
    }

    public int getRight() {
        return m();
    }

    public int getCenter() {
        return n();
    }

    public int getTop() {
        return o();
    }

    public String getColor() {
        return p();
    }

    public String getContent() {
        return k();
    }

    public int getSize() {
        return q();
    }

    public String getFont() {
        return r();
    }

    public String getType() {
        return j();
    }

    @Override
    public void a(int left) {
        this.left = left;
    }

    @Override
    public void a(String type) {
        this.type = type;
    }

    @Override
    public void b(int right) {
        this.right = right;
    }

    @Override
    public void b(String content) {
        this.content = content;
    }

    @Override
    public void c(int center) {
        this.center = center;
    }

    @Override
    public void c(String color) {
        this.color = color;
    }

    @Override
    public void d(int top) {
        this.top = top;
    }

    @Override
    public void d(String font) {
        this.font = font;
    }

    @Override
    public void e(int size) {
        this.size = size;
    }

    /**
     * The getters map j to type, k to content, l to left, m to right, n to center, o to top, p to
     * color, q to size and r to font.
     */
    @Override
    public String j() {
        return type;
    }

    @Override
    public String k() {
        return content;
    }

    @Override
    public int l() {
        return left;
    }

    @Override
    public int m() {
        return right;
    }

    @Override
    public int n() {
        return center;
    }

    @Override
    public int o() {
        return top;
    }

    @Override
    public String p() {
        return color;
    }

    @Override
    public int q() {
        return size;
    }

    @Override
    public String r() {
        return font;
    }
}
