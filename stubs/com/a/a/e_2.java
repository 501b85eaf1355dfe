/* Stand-in for Glide's entry point: loads a picture from a URL, a file path or a Uri into an
 * ImageView, decoding off the main thread with BitmapFactory and setting it on the main thread. */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class e_2 {

    /** The last request of each view (touched on the main thread only), so a recycled row shows its own picture. */
    private static final Map<ImageView, Request> latest = new WeakHashMap<>();

    private final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    public static e_2 b(Context context) {
        return new e_2(context);
    }

    /**
     * A request for an http(s) URL or a file path.
     */
    public Request a(String urlOrPath) {
        return new Request(context, urlOrPath, null);
    }

    /**
     * A request for a file or content Uri.
     */
    public Request a(Uri uri) {
        return new Request(context, null, uri);
    }

    public static class Request {
        private final Context context;
        private final String source;
        private final Uri uri;

        Request(Context context, String source, Uri uri) {
            this.context = context;
            this.source = source;
            this.uri = uri;
        }

        /**
         * Loads into the view; a failed load leaves the view empty.
         */
        public void a(final ImageView view) {
            latest.put(view, this);
            // Each load runs on a new thread at full size with no cache, unlike Glide, which pools
            // threads, caches and downsamples to the view.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (latest.get(view) == Request.this) {
                                latest.remove(view);
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();
        }

        private Bitmap decode() {
            try {
                if (uri != null && !"file".equals(uri.getScheme())) {
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
                String path = uri != null ? uri.getPath() : source;
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    try (InputStream in = new URL(path).openStream()) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
                return BitmapFactory.decodeFile(path);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
