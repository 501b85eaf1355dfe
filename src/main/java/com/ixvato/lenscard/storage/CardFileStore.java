/*
 * Lays out one folder per card under "data/temps/" on external storage, keyed by a timestamp
 * string. It saves and reads the card's back image, two backgrounds, any number of front and back
 * logos and a JSON data file there. An instance only carries a default stamp from its construction
 * time; every path builder is static and takes the stamp as its argument, so callers pass
 * getStamp() or a stamp kept earlier to reach the same folder. Images are written through
 * BitmapUtil, which creates missing parent folders, and read back with BitmapFactory.
 */
package com.ixvato.lenscard.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ixvato.lenscard.util.BitmapUtil;
import com.ixvato.lenscard.util.DateUtils;
import com.ixvato.lenscard.util.FileHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

public class CardFileStore {
    /**
     * Seconds precision: two stores created within the same second get the same stamp and so share
     * one folder.
     */
    public String stamp;

    public String getStamp() {
        return stamp;
    }

    public CardFileStore() {
        stamp = DateUtils.formatDate(new Date(), "yyyyMMddHHmmss");
    }

    /**
     * The mounted result already ends in "/", and the builders below add another before the stamp.
     */
    public static String getRootDir(){
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state)
                ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/" + "temps/"
                : state;
    }

    public static String getCardDir(String stamp) {
        return getRootDir()+"/"+stamp+"/";
    }

    public static String getDataJsonPath(String stamp) {
        return getRootDir()+"/"+stamp+"/data/"+"bdfhbdf"+".json";
    }

    /**
     * Background and back-image paths end in a fixed file name, so saving again for the same stamp
     * replaces the earlier image.
     */
    public static String getBgFrontPath(String stamp) {
        return getRootDir()+"/"+stamp+"/bgFront/"+"gdgasdk";
    }

    public static String getBgBehindPath(String stamp) {
        return getRootDir()+"/"+stamp+"/bgBehind/"+"nabsdj";
    }

    public static String getBehindPath(String stamp) {
        return getRootDir()+"/"+stamp+"/Behind/"+"absdbasd";
    }

    /**
     * Logo paths are folders; each saved logo becomes a new file inside, named by the current
     * millisecond.
     */
    public static String getLogoFrontDir(String stamp) {
        return getRootDir()+"/"+stamp+"/logoFront"; // logo front
    }

    public static String getLogoBehindDir(String stamp) {
        return getRootDir()+"/"+stamp+"/logoBehind"; // logo_behind
    }

    /**
     * Decodes every file in the front-logo folder into an array in listFiles order, which is not
     * sorted; an entry is null where a file cannot be decoded. Returns null when the folder is
     * missing or empty or an exception is thrown.
     */
    public static Bitmap[] loadLogoFronts(String key) {
        try {
            File folder = new File(getLogoFrontDir(key));
            if (folder != null) {
                File[] files = folder.listFiles();
                if(files!=null&&files.length>0){
                    Bitmap[] bitmaps = new Bitmap[files.length];
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        String path = file.getPath();
                        bitmaps[i] = decodeBitmap(path);
                    }
                    return bitmaps;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as loadLogoFronts, but over the back-logo folder.
     */
    public static Bitmap[] loadLogoBehinds(String key) {
        try {
            File folder = new File(getLogoBehindDir(key));
            if (folder != null) {
                File[] files = folder.listFiles();
                if(files!=null&&files.length>0){
                    Bitmap[] bitmaps = new Bitmap[files.length];
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        String path = file.getPath();
                        bitmaps[i] = decodeBitmap(path);
                    }
                    return bitmaps;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes PNG data to the fixed back-image path; on a write error BitmapUtil prints it and
     * nothing reaches the caller.
     */
    public void saveBehind(String key,Bitmap bitmap) {
        BitmapUtil.saveBitmapToFile(getBehindPath(key), bitmap);
    }

    public void saveLogoFront(String key,Bitmap bitmap) {
        // Named to the millisecond, so two logos saved together keep separate files rather than
        // the later overwriting the earlier.
        String link = getLogoFrontDir(key)+"/"+DateUtils.formatDate(new Date(), "yyyyMMddHHmmssSSS");
        BitmapUtil.saveBitmapToFile(link, bitmap);
    }
    /**
     * Mirrors saveLogoFront for the back-logo folder, with the same millisecond naming.
     */
    public void saveLogoBehind(String key,Bitmap bitmap) {
        String link = getLogoBehindDir(key)+"/"+DateUtils.formatDate(new Date(), "yyyyMMddHHmmssSSS");
        BitmapUtil.saveBitmapToFile(link, bitmap);
    }

    public void saveBgFront(String key,Bitmap bitmap) {
        BitmapUtil.saveBitmapToFile(getBgFrontPath(key), bitmap);
    }

    public void saveBgBehind(String key,Bitmap bitmap) {
        BitmapUtil.saveBitmapToFile(getBgBehindPath(key), bitmap);
    }

    /**
     * Creates the data folder first because FileWriter fails when the parent is missing; a write
     * error goes to the caller.
     */
    public void saveData(String key,String content) throws IOException {
        File file = new File(getDataJsonPath(key));
        if (!file.getParentFile().exists()) {
            FileHelper.getInstance().makeDirs(file.getParentFile());
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(getDataJsonPath(key)))) {
            writer.write(content);
        }
    }

    /**
     * Reads the JSON file line by line and appends "\n" after each line, so a file holding "a\nb"
     * comes back as "a\nb\n". Returns "" rather than null when the file is missing or reading
     * fails.
     */
    public static String loadData(String key){
        String ret = "";
        File file = new File(getDataJsonPath(key));
        try (InputStream inputStream = new FileInputStream(file)) {
            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream) ;
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = "";
                StringBuilder builder = new StringBuilder();

                while (( line = reader.readLine()) != null) {
                    builder.append(line) ;
                    builder.append("\n");
                }
                reader.close();
                ret = builder.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret ;
    }

    /**
     * Null when the file is missing or is not a decodable image.
     */
    public static Bitmap decodeBitmap(String path){
        Bitmap decodedBitmap = BitmapFactory.decodeFile(path);
        if(decodedBitmap==null)
            return null;
        return decodedBitmap;
    }
}
