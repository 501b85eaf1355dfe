package com.ixvato.photopiclens.utils;

import android.os.Environment;

public class Utils {

    /**
     * True when external storage is mounted for reading and writing.
     */
    public static boolean checkSdcardAvailable() {
        // Read-only storage reports MEDIA_MOUNTED_READ_ONLY, so it counts as unavailable here.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
