/* Stand-in for Facebook Audience Network's NativeAd: a load answers onError on the main thread, as
   there is no ad network here, so the ad has no title, body, call to action or icon. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * A native ad. It never gets content: a load tells the listener of the error.
 */
public class NativeAd implements Ad {

    /** What to fetch with the ad. */
    public enum MediaCacheFlag {
        ALL
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads the ad: posts onError to the main thread, as no network serves ads here.
     */
    public void loadAd(MediaCacheFlag cache) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, new AdError(1000, "No ad network"));
                }
            }
        });
    }

    /** Icon; null, as no ad is loaded. */
    public String getAdIcon() {
        return null;
    }

    /** Title; null, as no ad is loaded. */
    public String getAdTitle() {
        return null;
    }

    /** Body; null, as no ad is loaded. */
    public String getAdBody() {
        return null;
    }

    /** Call to action; null, as no ad is loaded. */
    public String getAdCallToAction() {
        return null;
    }

    /**
     * Shows the ad's icon in the view; with no icon here, the view is left empty.
     */
    public static void downloadAndDisplayImage(String icon, ImageView imageView) {
        imageView.setImageDrawable(null);
    }

    /** Registers the view for the ad's clicks; with no ad here, nothing to register. */
    public void registerViewForInteraction(View view) {
    }

    /** Unregisters the ad's views. */
    public void unregisterView() {
    }
}
