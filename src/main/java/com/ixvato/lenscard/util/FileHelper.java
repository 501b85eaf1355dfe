/*
 * Works out the app folder on external storage and offers file helpers: recursive folder creation,
 * existence checks, asset listing and directory removal. The singleton matters only for appFolder,
 * which the constructor fills and getInstance checks to decide whether to build the instance
 * again.
 */
package com.ixvato.lenscard.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileHelper {

    public static String folderName = "LensCard";
    public static String appFolder;
    private static FileHelper instance;

    /**
     * Made again while appFolder is unset, so storage mounted after the first use is found.
     */
    public static FileHelper getInstance() {
        if (instance == null || appFolder == null) {
            synchronized (FileHelper.class) {
                if (instance == null || appFolder == null) {
                    instance = new FileHelper();
                }
            }
        }
        return instance;
    }

    /**
     * appFolder stays null while storage is not mounted.
     */
    private FileHelper() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            appFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;
        }
    }

    /**
     * Walks up to the first existing ancestor, then creates each folder on the way back down; for
     * /a/b/c with only /a present, it makes b and then c. The return value reports only the last
     * mkdir, so it is false when the folder already existed.
     */
    public boolean makeDirs(File file) {
        if (!(file.getParentFile().exists()))
            makeDirs(file.getParentFile());
        return file.mkdir();
    }

    /**
     * Joins the two strings with no separator, so folder must end with "/".
     */
    public static boolean fileExistsIn(String folder, String filePath) {
        File file = new File(folder + filePath);
        return file.exists();
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Each name is prefixed with the directory, so "x.ttf" under "fonts" becomes "fonts/x.ttf";
     * null on failure.
     */
    public static String[] listAssets(Context context, String directory) {
        String[] list = null;
        try {
            AssetManager assetManager = context.getAssets();
            try {
                list = assetManager.list(directory);
                for (int i = 0; i < list.length; i++) {
                    list[i] = directory + "/" + list[i];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getAppFolder() {
        return appFolder;
    }

    /**
     * exec starts "rm -r" without waiting for it, so the folder may still exist when this returns;
     * a failure to start the command is not reported.
     */
    public static void deleteDir(String path) {
        try {
            File file = new File(path);
            if (file != null && file.exists()) {
                String[] command = {"rm", "-r", path};
                Runtime runtime = Runtime.getRuntime();
                try {
                    runtime.exec(command);
                } catch (IOException e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
