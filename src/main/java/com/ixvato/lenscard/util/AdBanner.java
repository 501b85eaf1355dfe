/*
 * Loads a banner from the Facebook ads SDK into a given LinearLayout about 1.5 seconds after
 * showBanner is called, unless the app reports a pro version. The wait runs on an AsyncTask
 * background thread, and the banner is built in onPostExecute on the main thread, where it is
 * added to the container and starts loading. The container's visibility then follows the ad
 * callbacks. destroy() sets a flag that the pending task checks and releases any ad already made,
 * so it belongs in the host screen's teardown.
 */
package com.ixvato.lenscard.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.ixvato.lenscard.MyApplication;

public class AdBanner {

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Set by destroy(); a task still waiting sees it and skips creating the banner.
     */
    private boolean destroyed = false;
    public final String placementId = "YOUR_PLACEMENT_ID";

    public void showBanner(final Context context,final LinearLayout container){
        try {
            if(MyApplication.getInstance().isProVersion()) {
                return;
            }
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // short delay before the banner is created
                    try {
                        // An interrupt only cuts the wait short; the banner is still built
                        // afterwards.
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // A screen destroyed during the wait gets no banner.
                    if (destroyed) {
                        return;
                    }
                    // extra-large screens get the taller banner
                    if((context.getResources().getConfiguration().screenLayout
                            & Configuration.SCREENLAYOUT_SIZE_MASK)>= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        bannerAd = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
                    }else {
                        bannerAd = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    }
                    // The container starts with whatever visibility it had; it is hidden on error
                    // and shown again from the onAdLoaded callback.
                    container.addView(bannerAd);
                    // The listener is attached before loadAd, so the load and error callbacks
                    // reach it.
                    bannerAd.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            container.setVisibility(View.VISIBLE);
                        }

                    });
                    bannerAd.loadAd();
                }
            }.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Can run before the delayed task finishes; bannerAd is then still null, and the flag alone
     * stops the banner from being created.
     */
    public void destroy(){
        destroyed = true;
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        if(bannerAd!=null){
            bannerAd.destroy();
        }
    }
}
