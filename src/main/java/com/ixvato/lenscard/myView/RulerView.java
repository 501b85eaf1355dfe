/*
 * Draws a crosshair of two dark-red stroke lines: a vertical one at x and a horizontal one at y,
 * spanning the width and height given to its constructor. showAt turns it on at a point and hide
 * turns it off, and both force a redraw.
 */
package com.ixvato.lenscard.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RulerView extends View
{
    int width, height;
    Boolean visible = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;

    public RulerView(Context context, int width, int height)
    {
        // Delegates to the AttributeSet constructor so the paint gets set up. A view built only
        // through that constructor keeps width and height at 0, so its lines have zero length.
        this(context, null);
        this.width = width;
        this.height = height;
    }

    /**
     * Scales by the screen density: 2 in gives 2 px at baseline density and 6 px at three times
     * that.
     */
    public static float dpToPx(Context context, float valueInDp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, context.getResources().getDisplayMetrics());
    }

    public RulerView (Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(context, 2));
        paint.setColor(Color.parseColor("#a60000"));
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        if (visible) {
            // The lines use the stored width and height, not the view's measured size, so they can
            // stop short of the view's edges or run past them.
            canvas.drawLine(x, 0, x, height, paint);
            canvas.drawLine(0, y, width, y, paint);
        }
    }

    public void showAt (float x, float y) {
        visible = true;
        this.x = x;
        this.y = y;

        invalidate();
    }

    public void hide () {
        visible = false;
        invalidate();
    }
}
