package com.ixvato.lenscard.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once started, moves to the next page every interval, from the last page back
 * to the first; it stops when taken off the window.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // The remainder wraps the last page to the first: with 4 pages, page 3 goes to 0. A
            // page count of 0 divides by zero.
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time between page moves, in milliseconds. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** Starts, or restarts, the page moves; the first comes one interval from now. */
    public void startAutoScroll() {
        // Removing the queued task first keeps a restart from running two chains at once.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the task so it does not keep running after the view is gone.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
