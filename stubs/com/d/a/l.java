/* Stand-in for Universal Image Loader's display call: loads a picture from an http(s) URL or a
 * file path off the main thread, then on the main thread shows it and tells the listener. */
package com.d.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class l {

    /**
     * Shows the picture in the view and calls the listener; nothing happens if it cannot be loaded.
     * There is no cache, so fromCache is always false.
     */
    public static void a(final ImageView imageView, final String urlOrPath, final k listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(urlOrPath);
                if (bitmap == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                        listener.a(imageView, bitmap, urlOrPath, false);
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(String urlOrPath) {
        try {
            if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
                try (InputStream in = new URL(urlOrPath).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(urlOrPath);
        } catch (Exception e) {
            return null;
        }
    }
}
