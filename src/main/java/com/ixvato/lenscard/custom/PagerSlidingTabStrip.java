/*
 * Mirrors a ViewPager as a row of text tabs built from its adapter's page titles. setViewPager
 * rebuilds the tabs and hooks a page-change listener. After that, every page selection, whether by
 * a swipe or by a tab tap calling setCurrentItem, comes back through selectTab, which restyles the
 * tabs and scrolls to the chosen one.
 */
package com.ixvato.lenscard.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled by the adapter's c(position). A tap
 * on a tab shows its page; the tab of the page shown is bold and full colour, the others faded.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private int textColor = 0xFF666666;

    /**
     * Only page selection matters here; scroll progress is ignored, so the styling changes when a
     * page is selected, not while the user drags.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to the strip's width when the tabs are narrower than
        // the strip.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Makes the tabs from the pager's adapter, so it is called after the adapter is set (and again
     * after a new one).
     */
    public void setViewPager(final ViewPager pager) {
        // The listener is added only for a new pager, so calling this again with the same pager
        // does not add it twice.
        if (this.pager != pager) {
            pager.addOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        tabsContainer.removeAllViews();
        // 12dp of side padding, in pixels; at density 2 that is 24 pixels.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(textColor);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Weight 1 shares any spare width among the tabs; when the tabs are wider than the
            // strip, it scrolls instead.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Marks the current page's tab now, since the listener only hears later selections.
        selectTab(pager.getCurrentItem());
    }

    public void setTextColorResource(int resId) {
        textColor = getContext().getColor(resId);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(textColor);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : 0.6f);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // getChildAt gives null for a position with no tab, such as when there are no tabs.
        // Otherwise the strip scrolls toward that tab's left edge.
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }
}
