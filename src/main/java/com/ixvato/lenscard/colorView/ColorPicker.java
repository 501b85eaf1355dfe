/*
 * Draws one colour palette as a vertical stack of equal-height swatches and outlines any swatch
 * matching the selected colour in white. setTypeColor loads one of eleven palettes from resources
 * and setSelectColor changes the highlight; both trigger a redraw. ColorPickerPanel picks colours
 * from this view by reading the pixel under the touch.
 */
package com.ixvato.lenscard.colorView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvato.LensCard.R;

public class ColorPicker extends View {

    Paint fillPaint;
    Paint strokePaint;
    /**
     * Null until setTypeColor loads a palette, so nothing is drawn before then.
     */
    int[] colors;
    int selectedColor;

    public ColorPicker(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paints are built lazily on the first draw; the stroke is a 2-pixel white outline.
        if (fillPaint == null) {
            fillPaint = new Paint();
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(2.0f);
            strokePaint.setColor(Color.WHITE);
        }

        // A palette with fewer than two entries is not drawn at all.
        if (colors != null && colors.length > 1) {
            // Each swatch gets height / count: a 300-pixel view with 10 colours gives 30-pixel
            // swatches, with swatch 3 spanning 90 to 120.
            float h = getMeasuredHeight() / (float) colors.length;
            for (int i = 0; i < colors.length; i++) {
                fillPaint = new Paint();
                fillPaint.setColor(colors[i]);
                canvas.drawRect(0, i * h, getMeasuredWidth(), i * h + h, fillPaint);
                // Every entry equal to the selection is outlined, not just the first.
                if (selectedColor == colors[i]) {
                    canvas.drawRect(0, i * h, getMeasuredWidth(), i * h + h, strokePaint);
                }
            }
        }

    }

    /**
     * Index 0 to 10 selects palette type 1 to 11; any other index keeps the current palette but
     * still redraws.
     */
    public void setTypeColor(int index) {
        switch (index) {
            case 0:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_1);
                break;
            case 1:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_2);
                break;
            case 2:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_3);
                break;
            case 3:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_4);
                break;
            case 4:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_5);
                break;
            case 5:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_6);
                break;
            case 6:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_7);
                break;
            case 7:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_8);
                break;
            case 8:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_9);
                break;
            case 9:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_10);
                break;
            case 10:
                colors = getContext().getResources().getIntArray(R.array.array_color_picker_type_11);
                break;
        }
        invalidate();
    }

    /**
     * Only the outline changes; the loaded palette stays as it is.
     */
    public void setSelectColor(int color) {

        this.selectedColor = color;
        invalidate();
    }
}
