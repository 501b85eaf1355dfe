/*
 * Draws the full list of colour styles as equal vertical swatches and outlines the selected one in
 * white. ColorPickerPanel reads the touched swatch's colour and looks up its index in colors to
 * choose the matching palette.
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

public class ColorPickerStyle extends View {

    Paint fillPaint;
    Paint strokePaint;
    public int[] colors;
    int selectedColor;

    public ColorPickerStyle(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColorPickerStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used when inflating from XML with attributes, loads the
        // style list. The three-argument constructor leaves colors null, so that view draws
        // nothing.
        colors = getContext().getResources().getIntArray(R.array.array_color_picker_all_style);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paints are made on the first draw; the outline is 6 pixels wide, three times the palette
        // view's.
        if (fillPaint == null) {
            fillPaint = new Paint();
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(6.0f);
            strokePaint.setColor(Color.WHITE);
        }

        if (colors != null && colors.length > 1) {
            float h = getMeasuredHeight() / (float)colors.length;
            for (int i = 0; i < colors.length; i++) {
                fillPaint = new Paint();
                fillPaint.setColor(colors[i]);
                canvas.drawRect(0, i * h, getMeasuredWidth(), i * h + h, fillPaint);
                if (selectedColor == colors[i]) {
                    canvas.drawRect(0, i * h, getMeasuredWidth(), i * h + h, strokePaint);
                }
            }
        }

    }

    public void setSelectColor(int color) {

        this.selectedColor = color;
        invalidate();
    }
}
