package com.ixvato.lenscard.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView measured to a card's proportions: its height is its width divided by 1.75, as a
 * 1050x600 card.
 */
public class ImageViewCard extends ImageView {

    public static final float CARD_RATIO = 1.75f;

    public ImageViewCard(Context context) {
        super(context);
    }

    public ImageViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height ignores the parent's height limit and truncates: a width of 1050 gives 600,
        // and 1000 gives 571.
        setMeasuredDimension(width, (int) (width / CARD_RATIO));
    }
}
