package com.ixvato.lenscard.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its picture's proportions when the height is not fixed; a
 * fixed size, as CardView gives it, is kept as it is.
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // A height fixed by the parent is kept. The intrinsic width check skips drawables without
        // a size (reported as -1) and avoids dividing by zero.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY
                && drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = getMeasuredWidth();
            // Multiplies before dividing to lose less to integer rounding: a 400x300 picture at
            // width 800 gives 600.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
    }
}
