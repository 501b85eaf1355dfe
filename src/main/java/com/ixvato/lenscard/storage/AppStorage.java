package com.ixvato.lenscard.storage;

import android.graphics.Bitmap;
import android.os.Environment;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.util.BitmapUtil;
import com.ixvato.lenscard.util.DateUtils;

import java.util.Date;

public class AppStorage {

    /**
     * Resolved once when the class loads, so the application instance must already exist before
     * anything touches this class.
     */
    public static final String appName = MyApplication.getInstance().getString(R.string.app_name);

    public static String getStorageRoot() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "/data";
        } else {
            // When storage is not mounted the state string itself comes back in place of a path,
            // and callers build paths on top of it.
            return state;
        }
    }

    /**
     * Files are named to the millisecond, so the images of one card download, saved in quick
     * succession, each get their own path.
     */
    public static String saveImage(String fromScreen, Bitmap image) {
        Date curTime = new Date();
        String linkToBitmap = getStorageRoot() + "/" + fromScreen + "/" + DateUtils.formatDate(curTime, "yyyyMMddHHmmssSSS");
        BitmapUtil.saveBitmapToFile(linkToBitmap, image);
        return linkToBitmap;
    }
}
