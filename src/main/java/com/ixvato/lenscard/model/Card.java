/*
 * Plain card model whose public fields are also exposed through getters and setters. Besides the
 * identifier and the two local background paths, it holds an orientation value, a status, a
 * pro-only flag, a raw data string, own-card and offline flags, and an attached CardDetail. Each
 * setter writes one field, except setMyCard, which writes two.
 */
package com.ixvato.lenscard.model;

import java.io.Serializable;

/**
 * Serializable card model; fields default to empty strings and false so unset values are not null,
 * except cardDetail, which is not serialized: the receiving screen sets it again from the card's
 * data or the stored detail.
 */
public class Card implements Serializable {
    public String id = "";
    public String image_behind_demo = "";
    public int horizon = 1;
    public int status = 0;
    public boolean forProVersion = false;
    public String pathFileBgFrontSdCard = "";
    public String pathFileBgBehindSdCard = "";
    /**
     * Package-private, so other packages go through getData and setData.
     */
    String data = "";
    boolean isMyCard = false;
    boolean isOffLine = false;
    transient CardDetail cardDetail;

    public Card() {
        super();
    }

    public Card(String id, String categoryId) {
        this.id = id;
    }

    public Card(String id, String categoryId, String offlineData) {
        this.id = id;
    }

    public CardDetail getCardDetail() {
        return cardDetail;
    }

    public void setCardDetail(CardDetail cardDetail) {
        this.cardDetail = cardDetail;
    }

    public String getUrlImageBehindDemo() {
        return image_behind_demo;
    }

    /**
     * Writes the image_behind_demo field despite the different accessor name.
     */
    public void setUrlImageBehindDemo(String image_behind_demo) {
        this.image_behind_demo = image_behind_demo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPathFileBgFrontSdCard() {
        return pathFileBgFrontSdCard;
    }

    public void setPathFileBgFrontSdCard(String pathFileBgFrontSdCard) {
        this.pathFileBgFrontSdCard = pathFileBgFrontSdCard;
    }

    public boolean isMyCard() {
        return isMyCard;
    }

    /**
     * Marking a card as the user's own also sets the offline flag to the same value. To make the
     * two differ, call setOffLine after this.
     */
    public void setMyCard(boolean myCard) {
        this.isOffLine = myCard;
        this.isMyCard = myCard;
    }

    public boolean isOffLine() {
        return isOffLine;
    }

    public void setOffLine(boolean offLine) {
        this.isOffLine = offLine;
    }

    public String getPathFileBgBehindSdCard() {
        return pathFileBgBehindSdCard;
    }

    public void setPathFileBgBehindSdCard(String pathFileBgBehindSdCard) {
        this.pathFileBgBehindSdCard = pathFileBgBehindSdCard;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getHorizon() {
        return horizon;
    }

    public void setHorizon(int horizon) {
        this.horizon = horizon;
    }

}
