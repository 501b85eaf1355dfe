/*
 * Card layout record that serves as both a Gson target and a Realm object. Its fields take JSON
 * keys through SerializedName, and its typed getters and setters go through the realmGet$ and
 * realmSet$ accessors of the generated proxy interface. On a plain instance those accessors just
 * read and write the fields. A Realm-managed proxy overrides them to use stored values, so callers
 * should use the getters and setters rather than the public fields.
 */
package com.ixvato.lenscard.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class CardDetail extends RealmObject implements io.realm.CardDetailRealmProxyInterface {
    /**
     * No SerializedName is given, so Gson maps the JSON key "id" by field name.
     */
    public String id;
    @SerializedName("categoryid")
    public String categoryid;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("background_front")
    public String background_front;
    @SerializedName("background_behind")
    public String background_behind;
    @SerializedName("image_front_demo")
    public String image_front_demo;
    @SerializedName("image_behind_demo")
    public String image_behind_demo;
    //-----path in local
    @SerializedName("background_front_local")
    public String background_front_local;
    @SerializedName("background_behind_local")
    public String background_behind_local;
    @SerializedName("image_front_demo_local")
    public String image_front_demo_local;
    @SerializedName("image_behind_demo_local")
    public String image_behind_demo_local;
    /**
     * The text lists are not set by the constructor and stay null until a setter or Gson assigns
     * them.
     */
    @SerializedName("text_front")
    public RealmList<CardTextItem> text_front;
    @SerializedName("text_behind")
    public RealmList<CardTextItem> text_behind;

    /**
     * Only categoryid, width and height get defaults ("" and 0). Every other string and both lists
     * start as null.
     */
    public CardDetail() {
        realmSet$categoryid("");
        realmSet$width(0);
        realmSet$height(0);
    }

    /**
     * Like every typed accessor below, this delegates to its realmGet$ or realmSet$ counterpart,
     * so a managed proxy's override takes effect.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getCategoryid() {
        return realmGet$categoryid();
    }

    public void setCategoryid(String categoryid) {
        realmSet$categoryid(categoryid);
    }

    public int getWidth() {
        return realmGet$width();
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public int getHeight() {
        return realmGet$height();
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public String getBackground_front() {
        return realmGet$background_front();
    }

    public void setBackground_front(String background_front) {
        realmSet$background_front(background_front);
    }

    public String getBackground_behind() {
        return realmGet$background_behind();
    }

    public void setBackground_behind(String background_behind) {
        realmSet$background_behind(background_behind);
    }

    public String getImage_front_demo() {
        return realmGet$image_front_demo();
    }

    public void setImage_front_demo(String image_front_demo) {
        realmSet$image_front_demo(image_front_demo);
    }

    public String getImage_behind_demo() {
        return realmGet$image_behind_demo();
    }

    public void setImage_behind_demo(String image_behind_demo) {
        realmSet$image_behind_demo(image_behind_demo);
    }

    public String getBackground_front_local() {
        return realmGet$background_front_local();
    }

    public void setBackground_front_local(String background_front_local) {
        realmSet$background_front_local(background_front_local);
    }

    public String getBackground_behind_local() {
        return realmGet$background_behind_local();
    }

    public void setBackground_behind_local(String background_behind_local) {
        realmSet$background_behind_local(background_behind_local);
    }

    public String getImage_front_demo_local() {
        return realmGet$image_front_demo_local();
    }

    public void setImage_front_demo_local(String image_front_demo_local) {
        realmSet$image_front_demo_local(image_front_demo_local);
    }

    public String getImage_behind_demo_local() {
        return realmGet$image_behind_demo_local();
    }

    public void setImage_behind_demo_local(String image_behind_demo_local) {
        realmSet$image_behind_demo_local(image_behind_demo_local);
    }

    /**
     * Returns the RealmList typed as List; the matching setter takes only a RealmList.
     */
    public List<CardTextItem> getText_front() {
        return realmGet$text_front();
    }

    public void setText_front(RealmList<CardTextItem> text_front) {
        realmSet$text_front(text_front);
    }

    public List<CardTextItem> getText_behind() {
        return realmGet$text_behind();
    }

    public void setText_behind(RealmList<CardTextItem> text_behind) {
        realmSet$text_behind(text_behind);
    }

    /**
     * Each realmGet$ method returns its field unchanged, and each realmSet$ method assigns its
     * argument to that field.
     */
    @Override
    public String realmGet$background_behind() {
        return background_behind;
    }

    @Override
    public String realmGet$background_behind_local() {
        return background_behind_local;
    }

    @Override
    public String realmGet$background_front() {
        return background_front;
    }

    @Override
    public String realmGet$background_front_local() {
        return background_front_local;
    }

    @Override
    public String realmGet$categoryid() {
        return categoryid;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image_behind_demo() {
        return image_behind_demo;
    }

    @Override
    public String realmGet$image_behind_demo_local() {
        return image_behind_demo_local;
    }

    @Override
    public String realmGet$image_front_demo() {
        return image_front_demo;
    }

    @Override
    public String realmGet$image_front_demo_local() {
        return image_front_demo_local;
    }

    /**
     * The interface uses the raw RealmList type, so the element type CardTextItem is not checked
     * at this point.
     */
    @Override
    public RealmList realmGet$text_behind() {
        return text_behind;
    }

    @Override
    public RealmList realmGet$text_front() {
        return text_front;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$background_behind(String value) {
        this.background_behind = value;
    }

    @Override
    public void realmSet$background_behind_local(String value) {
        this.background_behind_local = value;
    }

    @Override
    public void realmSet$background_front(String value) {
        this.background_front = value;
    }

    @Override
    public void realmSet$background_front_local(String value) {
        this.background_front_local = value;
    }

    @Override
    public void realmSet$categoryid(String value) {
        this.categoryid = value;
    }

    @Override
    public void realmSet$height(int value) {
        this.height = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$image_behind_demo(String value) {
        this.image_behind_demo = value;
    }

    @Override
    public void realmSet$image_behind_demo_local(String value) {
        this.image_behind_demo_local = value;
    }

    @Override
    public void realmSet$image_front_demo(String value) {
        this.image_front_demo = value;
    }

    @Override
    public void realmSet$image_front_demo_local(String value) {
        this.image_front_demo_local = value;
    }

    /**
     * Assigning a raw RealmList to the typed field is unchecked; the caller must pass a list of
     * CardTextItem.
     */
    @Override
    public void realmSet$text_behind(RealmList value) {
        this.text_behind = value;
    }

    @Override
    public void realmSet$text_front(RealmList value) {
        this.text_front = value;
    }

    /**
     * Together with the constructor, this is how width gets its default of 0.
     */
    @Override
    public void realmSet$width(int value) {
        this.width = value;
    }
}
