/*
 * Decodes the photo whose path arrives in the launching intent, shows it fitted inside a
 * full-width area above a Done button, and on Done writes that same bitmap to a new PNG in the
 * cache folder and hands the path back. The bitmap field links the two steps: onCreate fills it
 * and onClickedDone saves it, so the saved image is the one shown. showWithDone builds the whole
 * layout in code, with no layout resource.
 */
package com.ixvato.photopiclens.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvato.lenscard.util.BitmapSampler;
import com.ixvato.lenscard.util.BitmapUtil;

import java.io.File;

/**
 * Shows the photo of the "path_photo" extra; Done writes it as a PNG in the cache folder and
 * answers RESULT_OK with its path as "edit_result".
 */
public class EditActivityHorizon extends Activity {

    /**
     * Set once in onCreate and read again by onClickedDone; it is the only reference to the
     * decoded image, so Done saves exactly what the screen shows.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapSampler.decodeFile(getIntent().getStringExtra("path_photo"));

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        showWithDone(this, imageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedDone();
            }
        });
    }

    /**
     * Sets the screen to the content over the width, with a Done button under it.
     */
    public static void showWithDone(Activity activity, View content, View.OnClickListener done) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the content all the height the button leaves, so the button
        // stays on screen under it.
        layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button button = new Button(activity);
        button.setText("Done");
        button.setOnClickListener(done);
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(layout);
    }

    void onClickedDone() {
        String path = BitmapUtil.saveBitmapToFile(
                new File(getCacheDir(), "edit_" + System.currentTimeMillis() + ".png").getPath(), bitmap);
        Intent result = new Intent();
        // Whatever saveBitmapToFile returns is passed on unchanged under "edit_result".
        result.putExtra("edit_result", path);
        setResult(RESULT_OK, result);
        finish();
    }
}
