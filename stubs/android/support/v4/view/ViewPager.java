/* Stand-in for the support library's ViewPager: shows one fragment page of its adapter at a time,
 * each in its own container; pages change through setCurrentItem (no swipe). */
package android.support.v4.view;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.t;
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

    private t adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private final List<e> listeners = new ArrayList<>();
    private final SparseArray<FrameLayout> pages = new SparseArray<>();
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the pages of the previous adapter and shows the first page of this one. */
    public void setAdapter(t adapter) {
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
        if (adapter.b() > 0) {
            showCurrentPage();
        }
    }

    public t getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * Shows the page at item (kept within the pages there are) and tells the listeners when it
     * changed. Ignored without an adapter or pages, as the real pager does.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.b() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        showCurrentPage();
        if (changed) {
            for (e listener : new ArrayList<>(listeners)) {
                listener.b(item);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** How many pages on each side of the current one are kept; pages are made when first shown. */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
    }

    /** Adds a page change listener. */
    public void a(e listener) {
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

    /**
     * Page change listener: a(position, offset, offsetPixels) scrolled, b(position) selected,
     * a(state) scroll state changed.
     */
    public interface e {
        void a(int position, float offset, int offsetPixels);

        void b(int position);

        void a(int state);
    }
}
