/*
 * Shows the front and back images of a card, whose file paths arrive as the "PathFront" and
 * "PathBehind" intent extras, and lets the user share both through the system chooser. onCreate
 * builds shareUris from the two paths and decodes each image into the bitmap fields that fill the
 * two ImageViews; onDestroy recycles those bitmaps. Handlers bound by the generated ViewBinder
 * close the screen with a result code, open store pages, or pass shareUris to shareImages. For pro
 * users the ad container and the pro-version button are hidden.
 */
package com.ixvato.lenscard.Activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.util.BitmapSampler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {


    /**
     * Kept in fields rather than locals so that onDestroy can recycle them.
     */
    Bitmap frontBitmap;
    Bitmap behindBitmap;
    /**
     * Holds the front Uri first and the behind Uri second; it is filled once in onCreate and read
     * only when the share button is pressed.
     */
    ArrayList<Uri> shareUris = new ArrayList<Uri>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        try {
            ButterKnife.bind(this);
            String frontPath = getIntent().getStringExtra("PathFront");
            String behindPath = getIntent().getStringExtra("PathBehind");

            // If either extra is absent, new File(null) throws NullPointerException, which jumps
            // to the catch below, so shareUris stays empty and no image or ad is set up.
            Uri frontUri = Uri.fromFile(new File(frontPath));
            Uri behindUri = Uri.fromFile(new File(behindPath));

            shareUris.add(frontUri);
            shareUris.add(behindUri);

            // An empty path passes the Uri step above but skips decoding, so that ImageView keeps
            // whatever the layout gives it.
            if (frontPath != null && !frontPath.isEmpty()) {
                ImageView frontCardImage = (ImageView) findViewById(R.id.shareFrontCardImage);
                // Decoded through BitmapSampler with a 720 by 720 target instead of at full size.
                frontBitmap = BitmapSampler.decodeSampledFile(frontPath, 720, 720);
                frontCardImage.setImageBitmap(frontBitmap);
            }
            if (behindPath != null && !behindPath.isEmpty()) {
                ImageView shareBehindImage = (ImageView) findViewById(R.id.shareBehindCardImage);
                behindBitmap = BitmapSampler.decodeSampledFile(behindPath, 720, 720);
                shareBehindImage.setImageBitmap(behindBitmap);
            }
            
            /*Pro user*/
            if (MyApplication.getInstance().isProVersion()) {
                LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
                adsLayout.setVisibility(View.GONE);
                findViewById(R.id.share_ibt_pro_version).setVisibility(View.GONE);
            }

            LinearLayout adViewArea = (LinearLayout) findViewById(R.id.adViewArea);
            // The banner is requested for every user; for pro users only adsLayout and the pro
            // button were hidden above.
            adManager.showBanner(this, adViewArea);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.share_ibt_back)
    public void backOnclick() {
        // Back reports RESULT_CANCELED and home reports RESULT_OK, so the caller can tell which
        // button closed the screen.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.share_ibt_home)
    public void homeOnclick() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.share_ibt_feedback)
    public void feedBackOnclick() {
        // Opens the store listing through the market: scheme; nothing here catches the exception
        // startActivity throws when no app handles that scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.cardapp"));
        startActivity(intent);
    }


    @OnClick(R.id.share_ibt_pro_version)
    public void proVersionOnclick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.cardapppro"));
        startActivity(intent);
    }


    @OnClick(R.id.share_onclick)
    public void shareOnclick() {
        shareImages(shareUris);
    }


    /**
     * Asks the package manager which activities accept a multi-image JPEG send, builds one intent
     * restricted to each of them, and shows a chooser over those intents. Any failure is logged
     * and reported in a toast.
     */
    public void shareImages(ArrayList<Uri> imagesUris) {
        try {
            // one share intent per app that can receive the images
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            // the intent to get the list of apps able to share photos
            Intent share = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            share.setType("image/jpeg");
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);

            // When no app matches, the method returns without showing anything to the user.
            if (!resInfo.isEmpty()) {
                for (ResolveInfo resolveInfo : resInfo) {
                    // build an intent for this app
                    Intent targetedShare = new Intent(
                            android.content.Intent.ACTION_SEND_MULTIPLE);
                    targetedShare.setType("image/jpeg");
                    targetedShare.putExtra(Intent.EXTRA_STREAM, imagesUris);
                    // setPackage limits each copy to a single app, so the chooser lists exactly
                    // the apps found by the query.
                    targetedShare.setPackage(resolveInfo.activityInfo.packageName);
                    targetedShareIntents.add(targetedShare);
                }

                // The first targeted intent becomes the chooser's main target and the rest go in
                // EXTRA_INITIAL_INTENTS. For example, three matching apps give one main intent
                // plus a two-element array.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose to share your photo");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast("Share error:" + ex.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmaps are recycled and nulled before super.onDestroy so that their pixel memory is
        // released and no later code can draw a recycled bitmap.
        if (behindBitmap != null) {
            behindBitmap.recycle();
            behindBitmap = null;
        }
        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        super.onDestroy();
    }
}
