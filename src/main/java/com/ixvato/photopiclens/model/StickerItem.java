package com.ixvato.photopiclens.model;

/**
 * One sticker: its id (also its file name once downloaded), the full image and the thumbnail, as
 * URLs or local paths.
 */
public class StickerItem {
    boolean selected;
    /**
     * The id also names the downloaded file, so two stickers with the same id share one file.
     */
    String id;
    String image;
    String thumb;

    public StickerItem(boolean selected, String id, String image, String thumb) {
        this.selected = selected;
        this.id = id;
        this.image = image;
        this.thumb = thumb;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }
}
