/*
 * Holds one saved card as a Realm object with fourteen string fields, all null until set. The
 * public getters and setters call the realmGet$/realmSet$ accessors, so a Realm-generated proxy
 * subclass can take over reads and writes for a managed object. In a plain instance those
 * accessors just read and assign the fields. getFieldByKey lets callers fetch a field by a
 * DataKeys constant, and because the class is Serializable its field values can go through Java
 * serialization.
 */
package com.ixvato.lenscard.model;

import com.ixvato.lenscard.util.DataKeys;

import io.realm.RealmObject;
import io.realm.CardDataRealmProxyInterface;

import java.io.Serializable;

/**
 * Realm model for a saved card; the public getters and setters route through the Realm proxy
 * accessors instead of touching fields directly.
 */
public class CardData extends RealmObject implements CardDataRealmProxyInterface,Serializable {
    /**
     * Identifier of the card. It has no DataKeys entry, so getFieldByKey can never return it.
     */
    private String cardId;

    /**
     * Field names don't match the DataKeys that read them: title answers nameKey, subtitle answers
     * addressKey, description answers companyKey, and so on down to tag for twitterKey. Check
     * getFieldByKey before reusing a field for other data.
     */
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
     * Each key maps to the field read by the accessor beside it, e.g. nameKey returns title.
     * A null key throws NullPointerException at the first equals call.
     */
    public String getFieldByKey(String key) {
        // Keys are tested in a fixed order with one equals call each, and the first match wins, so
        // twitterKey takes all thirteen comparisons before returning tag. A key matching none
        // falls through to "" rather than null. A matched field that was never set still returns
        // null.
        return key.equals(DataKeys.nameKey) ?
                realmGet$title() : key.equals(DataKeys.addressKey) ?
                realmGet$subtitle() : key.equals(DataKeys.companyKey) ?
                realmGet$description() : key.equals(DataKeys.sloganKey) ?
                realmGet$author() : key.equals(DataKeys.emailKey) ?
                realmGet$date() : key.equals(DataKeys.mobileKey) ?
                realmGet$color() : key.equals(DataKeys.jobKey) ?
                realmGet$size() : key.equals(DataKeys.positionKey) ?
                realmGet$font() : key.equals(DataKeys.webKey) ?
                realmGet$background() : key.equals(DataKeys.faxKey) ?
                realmGet$image() : key.equals(DataKeys.facebookKey) ?
                realmGet$thumbnail() : key.equals(DataKeys.skypeKey) ?
                realmGet$url() : key.equals(DataKeys.twitterKey) ?
                realmGet$tag() : "";
    }

    public String getCardId() {
        return realmGet$cardId();
    }

    public void setCardId(String cardId) {
        realmSet$cardId(cardId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getSubtitle() {
        return realmGet$subtitle();
    }

    public void setSubtitle(String subtitle) {
        realmSet$subtitle(subtitle);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getAuthor() {
        return realmGet$author();
    }

    public void setAuthor(String author) {
        realmSet$author(author);
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public String getSize() {
        return realmGet$size();
    }

    public void setSize(String size) {
        realmSet$size(size);
    }

    public String getFont() {
        return realmGet$font();
    }

    public void setFont(String font) {
        realmSet$font(font);
    }

    public String getBackground() {
        return realmGet$background();
    }

    public void setBackground(String background) {
        realmSet$background(background);
    }

    public String getImage() {
        return realmGet$image();
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getTag() {
        return realmGet$tag();
    }

    public void setTag(String tag) {
        realmSet$tag(tag);
    }

    /**
     * Each realmGet$/realmSet$ override from here on is a bare field read or assignment with no
     * checks. The pairs are not listed in field order, so find an accessor by name.
     */
    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public String realmGet$cardId() {
        return cardId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$cardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String realmGet$author() {
        return author;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$author(String author) {
        this.author = author;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public String realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public String realmGet$font() {
        return font;
    }

    @Override
    public void realmSet$size(String size) {
        this.size = size;
    }

    @Override
    public String realmGet$background() {
        return background;
    }

    @Override
    public void realmSet$font(String font) {
        this.font = font;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$background(String background) {
        this.background = background;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    /**
     * realmSet$ methods only assign, so passing null clears a field; getFieldByKey then returns
     * null for that key, not the empty string.
     */
    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }
}
