package com.ixvato.lenscard.custom.touch;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row touches of a RecyclerView list. A tap on a row reports its position. A left swipe slides the
 * row's foreground view aside to show its background with the option views; a right swipe closes
 * it. While a row is open, a tap on an option reports that option and closes the row, and any other
 * tap, in the list or (through the screen's TouchInterceptor) outside it, only closes the row.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private ItemClickListener clickListener;
    private ButtonClickListener optionClickListener;
    /**
     * An empty array by default, so with no options openWidth is 0 and a row cannot slide open.
     */
    private Integer[] optionViewIds = new Integer[0];
    private int rowFgId;
    private int rowBgId;

    // the gesture in progress
    private float downX;
    private float downY;
    private View touchedRow;
    private float startTranslation;

    // the row whose background is shown, and that background's visibility before
    private View openRow;
    /**
     * One saved value, because only one row is open at a time.
     */
    private int bgVisibility;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        if (activity instanceof TouchInterceptorHolder) {
            ((TouchInterceptorHolder) activity).setTouchInterceptor(new TouchInterceptor() {
                @Override
                public void handleTouchEvent(MotionEvent ev) {
                    closeOnTouchOutside(ev);
                }
            });
        }
    }

    public RecyclerTouchListener setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /** The ids of the views in the row's background that a tap reports as an option. */
    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        optionViewIds = viewIds;
        return this;
    }

    /** Lets rows swipe: rowFgId is the view that slides, rowBgId the view it shows. */
    public RecyclerTouchListener setSwipeable(int rowFgId, int rowBgId, ButtonClickListener listener) {
        this.rowFgId = rowFgId;
        this.rowBgId = rowBgId;
        optionClickListener = listener;
        return this;
    }

    /** Watches down, move and up; takes the gesture once it is a horizontal swipe on a row. */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
        // dx and dy are only used for move and up; on down they still measure from the previous
        // gesture's start.
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchedRow = rv.findChildViewUnder(downX, downY);
                return false;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken only when it is horizontal beyond the touch slop and more
                // horizontal than vertical, so vertical scrolls stay with the list.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startSwipe();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // A tap is a release within the slop on both axes. It returns false, so the list
                // still gets the event.
                if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    onTap(rv, ev.getX(), ev.getY());
                }
                return false;
            default:
                return false;
        }
    }

    /** The swipe: the foreground follows the finger; on release a left swipe opens the row. */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent ev) {
        // Called only after interception, which follows startSwipe, so openRow is set here.
        View fg = openRow.findViewById(rowFgId);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The slide starts from where the foreground already sits and stays between
                // -openWidth and 0. With an open width of 200 from 0, a drag of -300 gives -200
                // and +50 gives 0.
                fg.setTranslationX(Math.max(-openWidth(), Math.min(0, startTranslation + dx)));
                break;
            case MotionEvent.ACTION_UP:
                // A release with no movement, or a move to the right, closes the row.
                if (dx < 0) {
                    fg.setTranslationX(-openWidth());
                } else {
                    closeRow();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                closeRow();
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Shows the touched row's background, closing another open row first. */
    private void startSwipe() {
        // Swiping the row that is already open keeps its saved visibility. Closing another row
        // first restores that row's background.
        if (openRow != touchedRow) {
            closeRow();
            openRow = touchedRow;
            View bg = openRow.findViewById(rowBgId);
            bgVisibility = bg.getVisibility();
            if (bgVisibility != View.VISIBLE) {
                bg.setVisibility(View.VISIBLE);
                // lays the row out now, so that the options have their places before the swipe
                openRow.measure(View.MeasureSpec.makeMeasureSpec(openRow.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(openRow.getHeight(), View.MeasureSpec.EXACTLY));
                openRow.layout(openRow.getLeft(), openRow.getTop(), openRow.getRight(), openRow.getBottom());
            }
        }
        // Read after any closeRow, so a newly opened row starts from its current offset.
        startTranslation = openRow.findViewById(rowFgId).getTranslationX();
    }

    /** How far the foreground slides: from the row's right edge to the leftmost option. */
    private int openWidth() {
        // Starts at the row's width, so with no options the result is 0. For a 1080 wide row with
        // options at 880 and 980, it is 1080 - 880 = 200.
        int left = openRow.getWidth();
        for (Integer id : optionViewIds) {
            View option = openRow.findViewById(id);
            Rect bounds = new Rect();
            option.getDrawingRect(bounds);
            ((ViewGroup) openRow).offsetDescendantRectToMyCoords(option, bounds);
            left = Math.min(left, bounds.left);
        }
        return openRow.getWidth() - left;
    }

    private void onTap(RecyclerView rv, float x, float y) {
        if (openRow == null) {
            // With no row open, a tap on a row reports its position; this needs a click listener
            // set.
            if (touchedRow != null) {
                clickListener.onRowClicked(rv.getChildAdapterPosition(touchedRow));
            }
            return;
        }
        View row = openRow;
        if (rv.findChildViewUnder(x, y) == row) {
            for (Integer id : optionViewIds) {
                if (contains(rv, row.findViewById(id), x, y)) {
                    // The position is read before closing, then the row closes before the option
                    // is reported.
                    int position = rv.getChildAdapterPosition(row);
                    closeRow();
                    optionClickListener.onOptionClicked(id, position);
                    return;
                }
            }
        }
        // With a row open, any tap that is not on one of its options only closes the row.
        closeRow();
    }

    /** Whether (x, y), in the list's coordinates, falls on view. */
    private boolean contains(RecyclerView rv, View view, float x, float y) {
        Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        rv.offsetDescendantRectToMyCoords(view, bounds);
        // Takes off the list's own scroll, so the bounds are in the same coordinates as x and y.
        bounds.offset(-rv.getScrollX(), -rv.getScrollY());
        return bounds.contains((int) x, (int) y);
    }

    private void closeRow() {
        if (openRow != null) {
            openRow.findViewById(rowFgId).setTranslationX(0);
            // Puts back the background visibility saved when the row was opened.
            openRow.findViewById(rowBgId).setVisibility(bgVisibility);
            openRow = null;
        }
    }

    /** A touch down outside the list closes the open row; touches in the list are seen above. */
    private void closeOnTouchOutside(MotionEvent ev) {
        // Only a touch down counts, so one outside touch closes the row once.
        if (openRow != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            recyclerView.getLocationInWindow(location);
            // The event's coordinates are taken as window coordinates and moved into the list's
            // frame by its place in the window.
            float x = ev.getX() - location[0];
            float y = ev.getY() - location[1];
            if (x < 0 || y < 0 || x >= recyclerView.getWidth() || y >= recyclerView.getHeight()) {
                closeRow();
            }
        }
    }

    /** The screen that hands its touches to a TouchInterceptor. */
    public interface TouchInterceptorHolder {
        void setTouchInterceptor(TouchInterceptor touchInterceptor);
    }

    public interface ItemClickListener {
        void onRowClicked(int position);

        void onButtonClicked(int viewId, int position);
    }

    public interface ButtonClickListener {
        void onOptionClicked(int viewId, int position);
    }
}
