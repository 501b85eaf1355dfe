package com.ixvato.photopiclens.utils;

import android.os.Environment;

import com.ixvato.lenscard.util.CommonUtil;

/**
 * Sticker folders on external storage, each ending in "/".
 */
public class Constants {

    /**
     * Computed once, when the class loads. A later change of the storage root is not seen.
     */
    public static final String FolderSticker = Environment.getExternalStorageDirectory() + "/"
            + CommonUtil.folderPrefix + "stickers/";
    public static final String FolderThumbsSticker = FolderSticker + "thumbs/";
}
