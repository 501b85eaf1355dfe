/* Stand-in for the sticker library's StickerView: a view the size of its card that draws one bitmap,
   moved by dragging; a tap selects it, and in edit it shows a frame with a delete corner. */
package com.chinhnguyen.sticker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws its bitmap at a position inside the view, first centred in the given size and scaled down
 * to at most half of it. Touches outside the bitmap (and outside the delete corner while in edit)
 * are not taken, so views below still get them.
 */
public class StickerView extends View {

    /**
     * Hears what the user does to the sticker.
     */
    public interface StickerListener {
        void onStickerDeleted();

        void onStickerSelected(StickerView view);

        void onStickerDragged(StickerView view);

        void onStickerRotated(StickerView view);
    }

    private static final int PRESS_NONE = 0;
    private static final int PRESS_BODY = 1;
    private static final int PRESS_DELETE = 2;

    private final int frameWidth;
    private final int frameHeight;
    private final float density;
    private final int touchSlop;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    private boolean[] bitmapFlags;
    private boolean visibleFlip;
    private boolean visibleTop;
    private boolean inEdit;
    private StickerListener listener;

    /** The bitmap's drawn bounds in this view. */
    private final RectF bounds = new RectF();

    private int press = PRESS_NONE;
    private boolean moved;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    /**
     * width and height are the size the bitmap is first placed in (its card's size).
     */
    public StickerView(Context context, int width, int height) {
        super(context);
        frameWidth = width;
        frameHeight = height;
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.DKGRAY);
        deletePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, 0, 0);
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the bitmap centred in the placing size, scaled down to fit half of it. The flags are
     * kept as given; this stand-in draws and moves the sticker the same whatever they say.
     */
    public void setBitmap(Bitmap bitmap, boolean... flags) {
        this.bitmap = bitmap;
        this.bitmapFlags = flags;
        float scale = Math.min(1f, Math.min(frameWidth * 0.5f / bitmap.getWidth(),
                frameHeight * 0.5f / bitmap.getHeight()));
        if (scale <= 0) {
            // no placing size (inflated from a layout): keep the bitmap's own size
            scale = 1f;
        }
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (frameWidth - w) / 2;
        float top = (frameHeight - h) / 2;
        bounds.set(left, top, left + w, top + h);
        invalidate();
    }

    /**
     * The source bitmap, as given to setBitmap.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setVisibleFlip(boolean visibleFlip) {
        this.visibleFlip = visibleFlip;
    }

    public void setVisibleTop(boolean visibleTop) {
        this.visibleTop = visibleTop;
    }

    private float deleteRadius() {
        return 12 * density;
    }

    /** Whether the point is on the delete corner, a circle on the frame's top-right corner. */
    private boolean onDeleteCorner(float x, float y) {
        float dx = x - bounds.right;
        float dy = y - bounds.top;
        return dx * dx + dy * dy <= deleteRadius() * deleteRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            float r = deleteRadius();
            canvas.drawCircle(bounds.right, bounds.top, r, deletePaint);
            float c = r * 0.4f;
            canvas.drawLine(bounds.right - c, bounds.top - c, bounds.right + c, bounds.top + c, crossPaint);
            canvas.drawLine(bounds.right - c, bounds.top + c, bounds.right + c, bounds.top - c, crossPaint);
        }
    }

    /**
     * Down on the delete corner (in edit) and up on it again deletes; down on the bitmap then a
     * move past the touch slop drags it, an up without one is a tap that selects it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && onDeleteCorner(x, y)) {
                    press = PRESS_DELETE;
                } else if (bounds.contains(x, y)) {
                    press = PRESS_BODY;
                    moved = false;
                    downX = x;
                    downY = y;
                    lastX = x;
                    lastY = y;
                } else {
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (press == PRESS_BODY) {
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        bounds.offset(x - lastX, y - lastY);
                        lastX = x;
                        lastY = y;
                        invalidate();
                        if (listener != null) {
                            listener.onStickerDragged(this);
                        }
                    }
                }
                return press != PRESS_NONE;
            case MotionEvent.ACTION_UP:
                int pressed = press;
                press = PRESS_NONE;
                if (listener != null) {
                    if (pressed == PRESS_DELETE && onDeleteCorner(x, y)) {
                        listener.onStickerDeleted();
                    } else if (pressed == PRESS_BODY && !moved) {
                        listener.onStickerSelected(this);
                    }
                }
                return pressed != PRESS_NONE;
            case MotionEvent.ACTION_CANCEL:
                press = PRESS_NONE;
                return true;
            default:
                return press != PRESS_NONE;
        }
    }
}
