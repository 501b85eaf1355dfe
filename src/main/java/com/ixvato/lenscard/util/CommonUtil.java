/*
 * Collects small shared helpers: a time-based MD5 token, MD5 hex, font loading from assets, a
 * connectivity check and category key building. It also holds static fields that other code reads
 * and sets, such as scaleDisabled, which turns off view upscaling in BitmapUtil.
 */
package com.ixvato.lenscard.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {

    public static Bitmap cachedBitmap;
    public static Boolean scaleDisabled = true;
    // Opens every paid category when true; stays false: purchases are checked by billing.
    public static boolean unlockAll = false;
    static String categoryAction = "com.ixvato.LensCard.category";

    public static String fontsFolder = "fonts";
    public static String folderPrefix = "LensCard/";

    public static String generateToken() {
        // While the millisecond count has 13 digits, its first 10 are the whole seconds. The token
        // is therefore the hex digest of appDir plus those seconds, then "-" and the seconds, and
        // it stays the same for a full second.
        String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        String name = md5(DataKeys.appDir + time) + "-" + time;
        return name;
    }

    /**
     * Each byte becomes two lowercase hex digits, zero-padded (byte 0x0a gives "0a"), for 32
     * characters in all; "" if MD5 is unavailable. The bytes use the platform default charset.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Null when the asset is missing or unreadable, with the reason logged.
     */
    public static Typeface loadFont(Context context, String fontName) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), fontsFolder + "/" + fontName);
        } catch (Exception e) {
            Log.e("CommonUtil", "Could not get typeface '" + fontsFolder + "/" + fontName + "' because " + e.getMessage());
            return null;
        }
        return tf;
    }

    /**
     * Checks Wi-Fi, then mobile, then whatever network is active, and returns true as soon as one
     * is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager  = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The prefix and the category are lowercased together, so "Sports" gives
     * "com.ixvato.lenscard.categorysports".
     */
    public static String toCategoryKey(String category) {
        return (categoryAction + category).toLowerCase();
    }
}
