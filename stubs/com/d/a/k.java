/* Stand-in for Universal Image Loader's loading listener: told when a picture has loaded. */
package com.d.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface k {
    void a(ImageView imageView, Bitmap bitmap, String url, boolean fromCache);
}
