package com.ixvato.lenscard.model;

import com.ixvato.lenscard.util.DataKeys;

import io.realm.RealmObject;
import io.realm.x;

import java.io.Serializable;

/**
 * Realm model for a saved card; the public getters and setters route through the single-letter
 * accessors instead of touching fields directly.
 */
public class CardData extends RealmObject implements x,Serializable {
    private String cardId;

    private String title;
    private String subtitle;
    private String description;
    private String author;
    private String date;
    private String color;
    private String size;
    private String font;
    private String background;
    private String image;
    private String thumbnail;
    private String url;
    private String tag;

    /**
     * Returns the card field stored under a DataKeys key, or an empty string for an unknown key.
     * Each key maps to the field read by the accessor beside it, e.g. nameKey returns p(), which
     * is title. A null key throws NullPointerException at the first equals call.
     */
    public String getFieldByKey(String key) {
        return key.equals(DataKeys.nameKey) ?
                p() : key.equals(DataKeys.addressKey) ?
                q() : key.equals(DataKeys.companyKey) ?
                r() : key.equals(DataKeys.sloganKey) ?
                s() : key.equals(DataKeys.emailKey) ?
                t() : key.equals(DataKeys.mobileKey) ?
                u() : key.equals(DataKeys.jobKey) ?
                v() : key.equals(DataKeys.positionKey) ?
                w() : key.equals(DataKeys.webKey) ?
                x() : key.equals(DataKeys.faxKey) ?
                y() : key.equals(DataKeys.facebookKey) ?
                z() : key.equals(DataKeys.skypeKey) ?
                A() : key.equals(DataKeys.twitterKey) ?
                B() : "";
    }

    public String getCardId() {
        return o();
    }

    /**
     * Each public setter calls the accessor one letter after its getter's, e.g. getTitle reads p()
     * and setTitle writes q(); single-letter getter and setter with the same letter touch
     * different fields.
     */
    public void setCardId(String cardId) {
        p(cardId);
    }

    public String getTitle() {
        return p();
    }

    public void setTitle(String title) {
        q(title);
    }

    public String getSubtitle() {
        return q();
    }

    public void setSubtitle(String subtitle) {
        r(subtitle);
    }

    public String getDescription() {
        return r();
    }

    public void setDescription(String description) {
        s(description);
    }

    public String getAuthor() {
        return s();
    }

    public void setAuthor(String author) {
        t(author);
    }

    public String getDate() {
        return t();
    }

    public void setDate(String date) {
        u(date);
    }

    public String getColor() {
        return u();
    }

    public void setColor(String color) {
        v(color);
    }

    public String getSize() {
        return v();
    }

    public void setSize(String size) {
        w(size);
    }

    public String getFont() {
        return w();
    }

    public void setFont(String font) {
        x(font);
    }

    public String getBackground() {
        return x();
    }

    public void setBackground(String background) {
        y(background);
    }

    public String getImage() {
        return y();
    }

    public void setImage(String image) {
        z(image);
    }

    public String getThumbnail() {
        return z();
    }

    public void setThumbnail(String thumbnail) {
        A(thumbnail);
    }

    public String getUrl() {
        return A();
    }

    public void setUrl(String url) {
        B(url);
    }

    public String getTag() {
        return B();
    }

    public void setTag(String tag) {
        C(tag);
    }

    /**
     * A() reads url but A(String) writes thumbnail; this offset runs through every letter pair
     * below.
     */
    @Override
    public String A() {
        return url;
    }

    @Override
    public void A(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String B() {
        return tag;
    }

    @Override
    public void B(String url) {
        this.url = url;
    }

    /**
     * C(String) writes tag and has no matching C() getter; tag is read through B().
     */
    @Override
    public void C(String tag) {
        this.tag = tag;
    }

    @Override
    public String o() {
        return cardId;
    }

    @Override
    public String p() {
        return title;
    }

    @Override
    public void p(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String q() {
        return subtitle;
    }

    @Override
    public void q(String title) {
        this.title = title;
    }

    @Override
    public String r() {
        return description;
    }

    @Override
    public void r(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String s() {
        return author;
    }

    @Override
    public void s(String description) {
        this.description = description;
    }

    @Override
    public String t() {
        return date;
    }

    @Override
    public void t(String author) {
        this.author = author;
    }

    @Override
    public String u() {
        return color;
    }

    @Override
    public void u(String date) {
        this.date = date;
    }

    @Override
    public String v() {
        return size;
    }

    @Override
    public void v(String color) {
        this.color = color;
    }

    @Override
    public String w() {
        return font;
    }

    @Override
    public void w(String size) {
        this.size = size;
    }

    @Override
    public String x() {
        return background;
    }

    @Override
    public void x(String font) {
        this.font = font;
    }

    @Override
    public String y() {
        return image;
    }

    @Override
    public void y(String background) {
        this.background = background;
    }

    @Override
    public String z() {
        return thumbnail;
    }

    @Override
    public void z(String image) {
        this.image = image;
    }
}
