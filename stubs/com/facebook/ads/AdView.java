/* Stand-in for Facebook Audience Network's banner AdView: an empty view whose load answers onError
   on the main thread, as there is no ad network here. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A banner slot. It never gets an ad: a load tells the listener of the error.
 */
public class AdView extends LinearLayout implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads the banner: posts onError to the main thread, as no network serves ads here.
     */
    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(AdView.this, new AdError(1000, "No ad network"));
                }
            }
        });
    }

    /**
     * Destroys the banner: a pending answer is dropped and the listener let go.
     */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        adListener = null;
    }
}
