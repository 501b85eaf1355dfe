/*
 * A TextView the user drags inside a RelativeLayout by rewriting its left and top margins, which
 * are kept in posX and posY. The touch listener turns raw finger deltas into moveBy calls. moveBy
 * accepts a move only while the view stays strictly inside minX..maxX and minY..maxY, and
 * otherwise falls back to a vertical-only move. After each touch-down or move, the view reports
 * the text's drawing point to the OperationListener, computed from posX, the layout edges and the
 * bounds measured by updateTextBounds. Those coordinates reflect the current text only after
 * updateTextBounds has run, and the listener must be set before the first touch.
 */
package com.ixvato.lenscard.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DraggableTextView extends TextView {
    /**
     * The margins in the RelativeLayout are the record of position. getY returns posY rather than
     * the view's translated position.
     */
    float posX = 0;
    float posY = 0;
    /**
     * The drag area's limits. minX and minY start at 0, and the maxima come from the constructor
     * or the setters.
     */
    float minX = 0;
    float maxX = 0;
    float minY = 0;
    float maxY = 0;
    Context context;
    /**
     * Raw screen coordinates of the last processed touch, used to turn each move event into a
     * delta.
     */
    float touchX;
    float touchY;
    Boolean dragging = false;
    /**
     * The upload strings are only stored and returned here; nothing in the class reads them.
     */
    String typeTextUpload = "";
    String fontUpload = "";
    String textColorUpload = "";

    /**
     * Holds the size exactly as last passed to setTextSize, in the caller's unit, and is 0 until
     * then. getTextSize and the measuring paints use this raw number.
     */
    public float textSize;
    private final Paint textPaint = new Paint();
    private final Rect textBounds = new Rect();
    /**
     * leftOffset and baselineY are outputs of updateTextBounds and keep their old values until it
     * runs again.
     */
    public float leftOffset;
    public float baselineY;

    public interface OperationListener {
        void onPositionChanged (float x, float y, int id, String text);
        void onDragEnd ();
    }

    OperationListener operationListener;

    public String getTypeTextUpload() {
        return typeTextUpload;
    }

    public void setTypeTextUpload(String typeTextUpload) {
        this.typeTextUpload = typeTextUpload;
    }

    public String getFontUpload() {
        return fontUpload;
    }

    public void setFontUpload(String fontUpload) {
        this.fontUpload = fontUpload;
    }

    public String getTextColorUpload() {
        return textColorUpload;
    }

    public void setTextColorUpload(String textColorUpload) {
        this.textColorUpload = textColorUpload;
    }

    /**
     * maxX and maxY bound the drag area; width and height are passed as the initial layout
     * params.
     */
    public DraggableTextView (Context context, String text, int maxX, int maxY, int posX, int posY, int width, int height) {
        super(context);

        this.posX = posX;
        this.posY = posY;
        this.setText(text);
        this.context = context;
        this.maxX = maxX;
        this.maxY = maxY;

        // Only this first placement uses the explicit width and height. Each later placement
        // passes WRAP_CONTENT, so the initial size is replaced on the first move.
        placeView(this, posX, posY, width, height);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        // Reports the current drawing point on touch-down, before any movement.
                        // operationListener must be non-null here or this throws
                        // NullPointerException.
                        operationListener.onPositionChanged(getXLeftAlignToDrawLine(), getYToDrawLine(), getId(), getText().toString());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured from the last processed raw point. For example, a
                        // touch at 100 followed by moves to 104 and 110 gives dx 4 and then 6.
                        float dx = event.getRawX() - touchX;
                        float dy = event.getRawY() - touchY;
                        // The reference point updates whenever the finger moved, even if moveBy
                        // rejected the move, so a blocked drag does not build up a pending offset.
                        if (dx != 0 || dy != 0) {
                            moveBy(dx, dy);
                            touchX = event.getRawX();
                            touchY = event.getRawY();
                        }
                        operationListener.onPositionChanged(getXLeftAlignToDrawLine(), getYToDrawLine(), getId(), getText().toString());
                        break;
                    case MotionEvent.ACTION_UP:
                        operationListener.onDragEnd();
                        break;
                }

                // Returning true consumes every event, so the TextView's own touch handling, such
                // as clicks or text selection, never runs.
                return true;
            }
        });
    }

    public void placeView(View view, float posX, float posY, float width, float height) {
        // Float positions are truncated to whole pixels for the margins, so 12.9 becomes 12 while
        // posX keeps the fraction.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
        params.leftMargin = (int) posX;
        params.topMargin = (int) posY;
        view.setLayoutParams(params);
    }

    public void moveBy (float dx, float dy) {
        // When the full move would leave the area, the horizontal part is dropped and the vertical
        // part is tried alone. There is no horizontal-only fallback.
        if (canMoveBy(dx, dy)) {
            this.posX += dx;
            this.posY += dy;

            placeView(this, posX, posY, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            if (canMoveVertically(dy)) {
                this.posY += dy;
                placeView(this, posX, posY, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Sets posX with no bounds check, unlike moveBy.
     */
    public void moveToX (float x) {
        this.posX = x;
        placeView(this, posX, posY, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public float getY () {
        // Returns the stored top margin, not the base View's top plus translation.
        return posY;
    }

    @Override
    public void setText (CharSequence text, BufferType type) {
        super.setText(text, type);

        // Only an EDITABLE buffer shifts the view; a plain setText leaves the position as it is.
        if (type == BufferType.EDITABLE) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(getTextSize());

            // shift left by the estimated text width while staying right of minX
            float shift = text.length() * textPaint.getFontSpacing();
            // The shift is text length times font spacing. For example, 5 characters at spacing 20
            // move the view 100 px left. The move happens only if the new x stays strictly above
            // minX; otherwise the view stays put.
            if (isAboveMinX(posX - shift))
            {
                this.posX = posX - shift;
                placeView(this, posX, posY, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public int getCenter () {
        // Uses the laid-out left edge and integer halving, so an odd width rounds the center down.
        // Before the first layout pass this returns 0.
        return getLeft() + (getWidth()/2);
    }

    public void nudgeRight() {
        // Places the view one pixel right of posX without changing posX, so the next move or
        // placement snaps back. The bounds are then remeasured.
        placeView(this, posX + 1, posY, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        updateTextBounds();
    }

    public float getMaxX() {
        return maxX;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public float getMaxY() {
        return maxY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public Boolean canMoveBy (float dx, float dy) {
        // A view already left of minX may make any move, so it can be dragged back in. Otherwise
        // the new box must lie strictly inside the limits: with posX 10, width 100 and maxX 300, a
        // dx of 190 fails because 300 is not below 300.
        if (posX < minX) {
            return true;
        }
        else if (posX + dx > minX && posX + dx + getWidth() < maxX && posY + dy > minY && posY + dy + getHeight() < maxY)
            return true;
        return false;
    }

    public Boolean canMoveVertically (float dy) {
        if (posY + dy > minY && posY + dy + getHeight() < maxY)
            return true;
        return false;
    }

    public Boolean isAboveMinX (float x) {
        // The comparison is strict, so x equal to minX does not count as above.
        return x > minX ? true : false;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Stores the raw size before delegating, because TextView's single-argument setTextSize
        // also funnels through this overload.
        textSize = size;
        super.setTextSize(unit, size);
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
    }

    public void updateTextBounds () {
        try {
            String text = getText().toString();
            int length = text.length();

            // The shared textPaint takes the current size and typeface on each call, so
            // measurement follows later style changes.
            textPaint.setTextSize(getTextSize());
            textPaint.setTypeface(getTypeface());
            textPaint.setAntiAlias(true);

            // measure the text bounds
            textPaint.getTextBounds(text, 0, length, textBounds);

            if (length == 0) {
                // an empty text gets zero width
                textBounds.right = textBounds.left;
            }

            // left offset from textView left bound to text
            leftOffset = textBounds.left;

            // vertical position of the text line
            baselineY = (float) getBottom() - (getHeight() - textBounds.height()) / 2;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // get x to draw a left-align textView
    public float getXLeftAlignToDrawLine () {
        try {
            // leftOffset is the left bearing from the last updateTextBounds call. It is added to
            // the stored margin, not to the laid-out left edge.
            return posX + leftOffset;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0f;
    }

    // get x to draw a center-align textView
    public float getXCenterAlignToDrawLine () {
        try {
            return this.getCenter();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0f;
    }

    // get x to draw a right-align textView
    public float getXRightAlignToDrawLine () {
        try {
            // Subtracts the same left offset from the laid-out right edge, mirroring the
            // left-aligned point.
            return getRight() - leftOffset;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0f;
    }

    public float getYToDrawLine() {
        try {
            // Uses the current layout on each call but textBounds from the last measurement. The
            // halving is integer division before the float cast: bottom 200, height 61 and text
            // height 30 give 200 - 15 = 185.
            this.baselineY = (float) getBottom() - (getHeight() - textBounds.height()) / 2;
            return baselineY;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0f;
    }

    /**
     * Must be called before the view receives any touch, because the touch handler calls the
     * listener without a null check.
     */
    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
}
