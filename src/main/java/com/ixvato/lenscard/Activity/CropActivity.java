package com.ixvato.lenscard.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.ixvato.lenscard.custom.ImageViewCard;
import com.ixvato.lenscard.util.BitmapSampler;
import com.ixvato.lenscard.util.BitmapUtil;
import com.ixvato.photopiclens.activity.EditActivityHorizon;

import java.io.File;

/**
 * Crops the picture of the "image_path_crop" extra: a frame in a card's proportions (1.75:1), as
 * large as the picture allows, that a drag moves over it. Done writes the framed part as a PNG in
 * the cache folder and answers RESULT_OK with its path under the same extra.
 */
public class CropActivity extends BaseActivity {

    Bitmap bitmap;
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapSampler.decodeFile(getIntent().getStringExtra("image_path_crop"));

        cropView = new CropView(this, bitmap);
        EditActivityHorizon.showWithDone(this, cropView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedDone();
            }
        });
    }

    void onClickedDone() {
        RectF frame = cropView.frame;
        // The frame always lies inside the picture, and truncating left and width separately
        // cannot pass the right edge: floor(left) + floor(width) <= left + width <= picture width.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top,
                (int) frame.width(), (int) frame.height());
        String path = BitmapUtil.saveBitmapToFile(
                new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png").getPath(), cropped);
        Intent result = new Intent();
        result.putExtra("image_path_crop", path);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Draws the picture fitted and centred, with the frame over it. The frame is kept in the
     * picture's own pixels; the drawing scale only converts it for the screen and the drag.
     */
    static class CropView extends View {

        final Bitmap bitmap;
        final RectF frame;
        final Paint framePaint = new Paint();
        final Paint shadePaint = new Paint();
        float scale;
        float offsetX;
        float offsetY;
        float lastX;
        float lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            // Widest frame first; if it is too tall, the full height is used instead. For a
            // 2000x1000 picture, 2000 / 1.75 = 1142.9 is more than 1000, so the frame is 1750x1000
            // with left 125 and top 0.
            float width = bitmap.getWidth();
            float height = width / ImageViewCard.CARD_RATIO;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = height * ImageViewCard.CARD_RATIO;
            }
            float left = (bitmap.getWidth() - width) / 2;
            float top = (bitmap.getHeight() - height) / 2;
            frame = new RectF(left, top, left + width, top + height);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(4);
            shadePaint.setColor(0x88000000);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fits the whole picture inside the view. A 2000x1000 picture in a 1080x1920 view
            // gives scale min(0.54, 1.92) = 0.54, offsetX 0 and offsetY (1920 - 540) / 2 = 690.
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            offsetX = (w - bitmap.getWidth() * scale) / 2;
            offsetY = (h - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF picture = new RectF(offsetX, offsetY,
                    offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
            canvas.drawBitmap(bitmap, null, picture, null);
            RectF shown = new RectF(offsetX + frame.left * scale, offsetY + frame.top * scale,
                    offsetX + frame.right * scale, offsetY + frame.bottom * scale);
            // Shades the picture outside the frame: above, below, left and right of it.
            canvas.drawRect(picture.left, picture.top, picture.right, shown.top, shadePaint);
            canvas.drawRect(picture.left, shown.bottom, picture.right, picture.bottom, shadePaint);
            canvas.drawRect(picture.left, shown.top, shown.left, shown.bottom, shadePaint);
            canvas.drawRect(shown.right, shown.top, picture.right, shown.bottom, shadePaint);
            canvas.drawRect(shown, framePaint);
        }

        /**
         * A drag moves the frame by the finger's steps, kept inside the picture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Converts the finger's step from screen pixels to picture pixels, the units
                    // the frame is kept in.
                    float dx = (event.getX() - lastX) / scale;
                    float dy = (event.getY() - lastY) / scale;
                    // Limits the step so the frame stays inside the picture. At left 125 and scale
                    // 0.54, a 300 px drag left is 555.6 picture pixels and is cut to -125.
                    dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
                    dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                    // The last position moves with every step, so each move applies only its own
                    // change.
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
