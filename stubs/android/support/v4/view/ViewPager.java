/* Stand-in for the support library's ViewPager: shows one fragment page of its adapter at a time,
 * each in its own container; pages change through setCurrentItem (no swipe). */
package android.support.v4.view;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are made when first shown and kept while within offscreenPageLimit of the current one;
 * the current one is visible, the others are GONE. Pages farther away are destroyed through the
 * adapter and made afresh when shown again, as the real pager does.
 */
public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final SparseArray<FrameLayout> pages = new SparseArray<>();
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the pages of the previous adapter and shows the first page of this one. */
    public void setAdapter(FragmentPagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < fragments.size(); i++) {
                this.adapter.destroyItem(fragments.valueAt(i));
            }
        }
        removeAllViews();
        pages.clear();
        fragments.clear();
        this.adapter = adapter;
        currentItem = 0;
        // A null adapter throws here, while the support pager accepts null.
        if (adapter.getCount() > 0) {
            showCurrentPage();
        }
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        // smoothScroll is ignored, and the page changes at once.
        setCurrentItem(item, true);
    }

    /**
     * Shows the page at item (kept within the pages there are) and tells the listeners when it
     * changed. Ignored without an adapter or pages, as the real pager does.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        showCurrentPage();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** How many pages on each side of the current one are kept; pages are made when first shown. */
    public void setOffscreenPageLimit(int limit) {
        // Any value is kept here. The support pager raises a limit below 1 to 1.
        offscreenPageLimit = limit;
    }

    /** Adds a page change listener. */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void showCurrentPage() {
        if (pages.get(currentItem) == null) {
            FrameLayout container = new FrameLayout(getContext());
            container.setId(View.generateViewId());
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.put(currentItem, container);
            fragments.put(currentItem, adapter.instantiateItem(container, currentItem));
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (Math.abs(pages.keyAt(i) - currentItem) > offscreenPageLimit) {
                adapter.destroyItem(fragments.valueAt(i));
                removeView(pages.valueAt(i));
                fragments.removeAt(i);
                pages.removeAt(i);
            }
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setVisibility(pages.keyAt(i) == currentItem ? View.VISIBLE : View.GONE);
        }
    }

    /** Told when a page scrolls, is selected, or the scroll state changes. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float offset, int offsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
