/*
 * Holds shared constants: field names for a card's contact details, names for card layout and
 * element properties, the log folder path, a request code and the values "1" and "2". Other code
 * reads them all as static fields. Most are not final, so any code can reassign them for the whole
 * process.
 */
package com.ixvato.lenscard.util;

import android.os.Environment;

public class DataKeys {

    public static int requestCode = 10001;

    /**
     * Names of a card's contact fields, from company through twitter.
     */
    public static String companyKey = "company";
    public static String sloganKey = "slogan";
    public static String nameKey = "name";
    public static String addressKey = "address";
    public static String emailKey = "email";
    public static String mobileKey = "mobile";
    public static String jobKey = "job";
    public static String positionKey = "position";
    public static String webKey = "web";
    public static String faxKey = "fax";
    public static String facebookKey = "facebook";
    public static String skypeKey = "skype";
    public static String twitterKey = "twitter";

    /**
     * Evaluated when the class loads, whatever the storage state; logs go in the folder's "log"
     * subfolder.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory().toString() + "/";
    /**
     * Built from storageRoot, so it carries the same path fixed at class load.
     */
    public static final String logDir = storageRoot + "PARENT_FOLDER" + "/log/";

    /**
     * Names for a card's token, category and orientation, and for its front and back backgrounds,
     * images and texts.
     */
    public static String tokenKey = "token";
    public static String categoryIdKey = "categoryid";
    public static String orientationKey = "orientation";
    public static String backgroundFrontIdKey = "background_front_id";
    public static String backgroundBehindIdKey = "background_behind_id";
    public static String imageFrontKey = "image_front";
    public static String imageBehindKey = "image_behind";
    public static String textFrontKey = "text_front";
    public static String textBehindKey = "text_behind";

    /**
     * Names for one element's id, size, type, content, style and alignment values.
     */
    public static String idKey = "id";
    public static String widthKey = "width";
    public static String heightKey = "height";
    public static String typeKey = "type";
    public static String contentKey = "content";
    public static String sizeKey = "size";
    public static String colorKey = "color";
    public static String fontKey = "font";
    public static String leftKey = "left";
    public static String rightKey = "right";
    public static String topKey = "top";
    public static String centerKey = "center";

    /**
     * Never assigned here; generateToken hashes it as is, so the result depends on someone
     * setting it first.
     */
    public static String appDir;
    public static String valueOne = "1";
    public static String valueTwo = "2";
}
