/* Stand-in for the support library's RecyclerView: a vertical scrolling list that makes one row
 * per adapter item (no recycling) and hands touches to its item touch listeners as the real one
 * does. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows sit in one vertical LinearLayout inside this ScrollView; setAdapter and the adapter's
 * e() rebuild them all.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener interceptingListener;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null adapter throws here, while the support RecyclerView accepts null.
     */
    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        fillRows();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Adds an item touch listener. */
    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** Removes an item touch listener. */
    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
        if (interceptingListener == listener) {
            interceptingListener = null;
        }
    }

    /** The row under (x, y), given in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        float left = rows.getLeft() - getScrollX();
        float top = rows.getTop() - getScrollY();
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            View child = rows.getChildAt(i);
            float childLeft = left + child.getLeft() + child.getTranslationX();
            float childTop = top + child.getTop() + child.getTranslationY();
            if (x >= childLeft && x <= childLeft + child.getWidth()
                    && y >= childTop && y <= childTop + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    /** The adapter position of a row, or -1 (NO_POSITION) if the view is not one. */
    public int getChildAdapterPosition(View child) {
        return rows.indexOfChild(child);
    }

    private void fillRows() {
        rows.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.addView(createRow(adapter, i));
        }
    }

    private <VH extends ViewHolder> View createRow(Adapter<VH> adapter, int position) {
        // The view type is always 0, and getItemViewType is never asked, unlike the support
        // RecyclerView.
        VH holder = adapter.onCreateViewHolder(this, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A listener that intercepts takes the rest of the gesture; otherwise the list scrolls. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            interceptingListener = null;
        }
        if (findInterceptingListener(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dispatchToListeners(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : touchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private boolean findInterceptingListener(MotionEvent ev) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, ev) && ev.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                interceptingListener = listener;
                return true;
            }
        }
        return false;
    }

    /**
     * Events that reach onTouchEvent go to the intercepting listener, or are offered to the
     * listeners' onInterceptTouchEvent (a down was already offered there).
     */
    private boolean dispatchToListeners(MotionEvent ev) {
        if (interceptingListener == null) {
            return ev.getActionMasked() != MotionEvent.ACTION_DOWN && findInterceptingListener(ev);
        }
        interceptingListener.onTouchEvent(this, ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            interceptingListener = null;
        }
        return true;
    }

    /** Makes and fills the rows; e() (notifyDataSetChanged) rebuilds the list showing it. */
    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Rebuilds every row at once. The support RecyclerView rebinds on its next layout pass.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.fillRows();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent ev);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent ev);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
