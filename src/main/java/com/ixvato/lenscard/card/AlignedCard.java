/*
 * Draggable text card that keeps one horizontal alignment, left by default, plus flags for focus
 * and for which card face it belongs to. Each upload getter returns the view's position only for
 * the active alignment and 0 otherwise. Callers such as drawAlignLine therefore pick the alignment
 * by testing which getter is positive.
 */
package com.ixvato.lenscard.card;

import android.content.Context;

import com.ixvato.lenscard.myView.DraggableTextView;

public class AlignedCard extends DraggableTextView
{

    /**
     * The align methods keep these three flags exclusive, with exactly one true.
     */
    boolean leftAligned = true;
    boolean rightAligned = false;
    boolean centerAligned = false;
    Boolean currentFocus = false;
    /**
     * Null until setIsFrontOrBehind is called.
     */
    Boolean frontOrBehind;

    public AlignedCard(Context context, String text, int maxX, int maxY, int designWidth, int designHeight, int posX, int posY, int width, int height)
    {
        super(context, text, maxX, maxY, posX, posY, width, height);

    }

    public Boolean getIsFrontOrBehind() {
        return frontOrBehind;
    }

    public void setIsFrontOrBehind(Boolean isFrontOrBehind) {
        this.frontOrBehind = isFrontOrBehind;
    }


    public void alignLeft()
    {
        leftAligned = true;
        rightAligned = false;
        centerAligned = false;
    }

    public void alignRight()
    {
        rightAligned = true;
        leftAligned = false;
        centerAligned = false;
    }

    public void alignCenter()
    {
        centerAligned = true;
        rightAligned = false;
        leftAligned = false;
    }

    /**
     * A left-aligned card whose left is 0 also returns 0, just like an unaligned one.
     */
    public int getLeftUpload() {
        if (leftAligned) {
            return getLeft();
        } else {
            return 0;
        }
    }

    public int getRightUpload() {
        if (rightAligned) {
            return getRight();
        } else {
            return 0;
        }
    }

    public int getCenterUpload() {
        if (centerAligned) {
            return getCenter();
        } else {
            return 0;
        }
    }


    /**
     * Top is returned whatever the alignment is.
     */
    public int getTopUpload() {

        return getTop();

    }

    public Boolean getCurrentFocus() {
        return currentFocus;
    }

    public void setCurrentFocus(Boolean currentFocus) {

        this.currentFocus = currentFocus;


    }

}
