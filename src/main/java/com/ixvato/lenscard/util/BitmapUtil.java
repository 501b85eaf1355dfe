/*
 * Writes bitmaps to storage as PNG files, creating missing folders through FileHelper, and renders
 * views into bitmaps with optional upscaling. The save methods return the written path, or null
 * after printing an IOException. captureView passes its drawing to scaleBitmap when upscaling
 * applies.
 */
package com.ixvato.lenscard.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtil {

    /**
     * In folder mode the file is named by the current second plus ".png", so two saves into one
     * folder within the same second reuse the name and the later one replaces the earlier;
     * otherwise url is the exact file path.
     */
    public static String saveBitmap(String url, boolean isFolder, Bitmap bmp){
        try {
            String link;
            File dest;
            if(isFolder) {
                File folder = new File(url);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                Date curTime = new Date();
                String filename = format.format(curTime) + ".png";
                if (!folder.exists())
                    FileHelper.getInstance().makeDirs(folder);
                dest = new File(folder, filename);
            }else {
                dest = new File(url);
                if (!dest.getParentFile().exists()) {
                    FileHelper.getInstance().makeDirs(dest.getParentFile());
                }
            }
            FileOutputStream out = new FileOutputStream(dest);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            if (out != null) {
                out.close();
            }
            link = dest.getPath();
            return link;
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The path is used exactly as given, with no extension added, and the data is PNG whatever the
     * name.
     */
    public static String saveBitmapToFile(String url, Bitmap bitmap){
        FileOutputStream out = null;
        String link;
        try {
            File file = new File(url);
            if(!file.getParentFile().exists()){
                FileHelper.getInstance().makeDirs(file.getParentFile());
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            if(out != null){
                out.close();
            }
            link = file.getPath();
            return link;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            // A view with zero width or height makes createBitmap throw, and the catch then
            // returns null.
            bitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // scaleDisabled starts as true, so by default nothing is scaled. When it is false,
            // narrower views are enlarged to 1920 wide keeping their aspect, so a 960x540 capture
            // becomes 1920x1080.
            if(view.getWidth()<1920&&!CommonUtil.scaleDisabled){
                float per = 1920f/(float)view.getWidth();
                int width =(int)(per * view.getWidth());
                int height = (int)(per * view.getHeight());
                bitmap = scaleBitmap(bitmap,width, height);
            }
        }catch (Exception e){
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Draws the source centred on the new bitmap's centre and scales about that point, so the
     * source fills the new size. For 960x540 into 1920x1080, the pivot is (960,540) and the source
     * is drawn at (480,270); scaling by 2 about the pivot moves that corner to (0,0).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaleBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float scaleX = (float)newWidth / (float)bitmap.getWidth();
        float scaleY = (float)newHeight / (float)bitmap.getHeight();

        float pivotX = newWidth / 2f;
        float pivotY = newHeight / 2f;

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(scaleBitmap);
        canvas.setMatrix(matrix);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(bitmap, pivotX - bitmap.getWidth() / 2, pivotY - bitmap.getHeight() / 2, paint);

        return scaleBitmap;
    }
}
