package com.ixvato.lenscard.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A card thumbnail in a landscape card's proportions (height = width / 1.75).
 */
public class ImageViewCardHorizon extends ImageViewCard {

    /**
     * Adds nothing of its own; the 1.75 measuring comes from ImageViewCard.
     */
    public ImageViewCardHorizon(Context context) {
        super(context);
    }

    public ImageViewCardHorizon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
