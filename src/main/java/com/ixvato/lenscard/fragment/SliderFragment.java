/*
 * Shows one page of a slider. Page 0 shows a fixed image, while pages 1 and 2 request a Facebook
 * native ad and, once it loads, swap the image for an ad unit inflated into the ad container. The
 * page index travels from newInstance through the arguments bundle to onCreateView, which picks
 * the placement. Ad load results also toggle an indicator on the host, so the fragment must be
 * attached to a MenuActivity. Tapping the banner area opens a store listing.
 */
package com.ixvato.lenscard.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.MenuActivity;
import com.ixvato.lenscard.MyApplication;

public class SliderFragment extends Fragment {
    /**
     * Holds the ad so the load listener can inflate and bind it after loading; it is replaced on
     * each loadNativeAd call.
     */
    private NativeAd nativeAd;
    /**
     * Set to the host activity in onCreateView; the ad callbacks cast it to MenuActivity.
     */
    Context context;

    @Bind(R.id.slider_iv)
    ImageView mIvImage;
    /**
     * Slider page index read from the arguments; defaults to 0 when the key is missing.
     */
    int position;
    @Bind(R.id.slide_layout_ads)
    LinearLayout nativeAdContainer;
    @Bind(R.id.nativeAdCallToAction)
    TextView mTvInstallNow;
    private RelativeLayout adContainer;
    private AdChoicesView adChoicesView;


    /**
     * Stores the page index under "position", the key onCreateView reads back; returns null only
     * if building the fragment throws.
     */
    public static SliderFragment newInstance(int position) {
        SliderFragment fragment = null;
        try {
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment = new SliderFragment();
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = null;
        try {
            mView = inflater.inflate(R.layout.fragment_slider, container, false);
            ButterKnife.bind(this, mView);
            context = getActivity();
            position = getArguments().getInt("position", 0);
            mIvImage.setVisibility(View.VISIBLE);
            // The ad container stays hidden until onAdLoaded, so the image shows while an ad loads
            // or after a load fails.
            nativeAdContainer.setVisibility(View.GONE);

            // In the pro version the call-to-action label in this layout is hidden.
            if (MyApplication.getInstance().isProVersion()) {
                mTvInstallNow.setVisibility(View.GONE);
            }
            // Index 0 keeps the image, 1 and 2 each load an ad with their own placement, and any
            // other index just shows the image.
            switch (position) {
                case 0:
                    mIvImage.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    loadNativeAd("YOUR_PLACEMENT_ID_1");
                    break;
                case 2:
                    loadNativeAd("YOUR_PLACEMENT_ID_2");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the fragment ends up with no view.
            mView = null;
        }
        return mView;
    }

    @OnClick(R.id.slide_app)
    void onClickedBannerApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.proversion"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates a fresh native ad for the placement, attaches the listener and starts an
     * asynchronous load with all media cached; the outcome arrives through the listener callbacks.
     */
    public void loadNativeAd(String placementId) {
        try {
            nativeAd = new NativeAd(getActivity(), placementId);
            nativeAd.setAdListener(new AdListener() {
                // A failed load hides the activity's indicator and leaves the slider image
                // showing.
                @Override
                public void onError(Ad ad, AdError error) {
                    ((MenuActivity) context).setIndicatorVisible(false);
                }

                // ad is ready: show it in place of the slider image
                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        ((MenuActivity) context).setIndicatorVisible(true);

                        // Swaps the image for the ad container before filling it.
                        mIvImage.setVisibility(View.GONE);
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        if (nativeAd != null) {
                            LayoutInflater inflater = LayoutInflater.from(context);
                            adContainer = (RelativeLayout) inflater.inflate(R.layout.ad_unit_menu, nativeAdContainer, false);
                            nativeAdContainer.addView(adContainer);
                            // Clears any earlier interaction registration before bindAdViews
                            // registers the new ad unit view.
                            nativeAd.unregisterView();

                            LinearLayout adChoicesLayout = (LinearLayout) adContainer.findViewById(R.id.ad_unit_AdChoices);
                            // The AdChoices control goes into its own slot inside the inflated ad
                            // unit.
                            adChoicesView = new AdChoicesView(context, nativeAd, true);
                            adChoicesLayout.addView(adChoicesView);

                            bindAdViews(nativeAd, adContainer);
                         }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
            // start loading the ad
            nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fills the ad unit's icon, title, body, media and call-to-action from the ad, then registers
     * the whole view so taps on it are handled by the ad. It expects the ad_unit_menu ids inside
     * view; a missing one throws, the error is only logged, and the later fields stay unbound.
     */
    public static void bindAdViews(NativeAd nativeAd, View view) {
        try {
            ImageView iconView = (ImageView) view.findViewById(R.id.nativeAdIcon);
            TextView titleView = (TextView) view.findViewById(R.id.nativeAdTitle);
            TextView bodyView = (TextView) view.findViewById(R.id.nativeAdBody);
            MediaView mediaView = (MediaView) view.findViewById(R.id.nativeAdMedia);
            final TextView callToActionButton = (TextView) view.findViewById(R.id.nativeAdCallToAction);

            callToActionButton.setText(nativeAd.getAdCallToAction());
            callToActionButton.setVisibility(View.VISIBLE);

            titleView.setText(nativeAd.getAdTitle());

            bodyView.setText(nativeAd.getAdBody());
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

            mediaView.setAutoplay(true);
            mediaView.setNativeAd(nativeAd);

            nativeAd.registerViewForInteraction(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
