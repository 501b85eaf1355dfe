/*
 * Connects MainActivity's views and click handlers to its layout. bind looks up each required view
 * by resource id, casts it and stores it in the matching public field of the target. It also
 * attaches ButterKnife's debouncing click listeners, which call the background, demo and tab-next
 * handlers. unbind sets the stored view fields back to null.
 */
package com.ixvato.lenscard.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.LensCard.R;

public class MainActivity$$ViewBinder<T extends com.ixvato.lenscard.Activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the given description if the id is missing from the layout, so the
   * layout must contain all eleven ids. The direct assignments need the target's fields to stay
   * accessible from this package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view_this_card, "field 'mViewThisCardFront'");
    target.mViewThisCardFront = finder.castView(view, R.id.main_view_this_card, "field 'mViewThisCardFront'");
    view = finder.findRequiredView(source, R.id.main_view_card_behind, "field 'mViewThisCardBehind'");
    target.mViewThisCardBehind = finder.castView(view, R.id.main_view_card_behind, "field 'mViewThisCardBehind'");
    view = finder.findRequiredView(source, R.id.acti_main_view_bGround, "field 'mAddViewListBground'");
    target.mAddViewListBground = finder.castView(view, R.id.acti_main_view_bGround, "field 'mAddViewListBground'");
    view = finder.findRequiredView(source, R.id.main_bt_frontcard, "field 'mBtFront'");
    target.mBtFront = finder.castView(view, R.id.main_bt_frontcard, "field 'mBtFront'");
    view = finder.findRequiredView(source, R.id.main_bt_behindcard, "field 'mBtBehind'");
    target.mBtBehind = finder.castView(view, R.id.main_bt_behindcard, "field 'mBtBehind'");
    view = finder.findRequiredView(source, R.id.main_ibt_user, "field 'mIbtUser'");
    target.mIbtUser = finder.castView(view, R.id.main_ibt_user, "field 'mIbtUser'");
    view = finder.findRequiredView(source, R.id.main_bt_Background, "field 'btBackground' and method 'backGroundOnclick'");
    target.btBackground = finder.castView(view, R.id.main_bt_Background, "field 'btBackground'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession. Each accepted
    // click calls the handler on the bound target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.backGroundOnclick();
        }
      });
    view = finder.findRequiredView(source, R.id.main_ibt_upload, "field 'mIbtUpload'");
    target.mIbtUpload = finder.castView(view, R.id.main_ibt_upload, "field 'mIbtUpload'");
    view = finder.findRequiredView(source, R.id.main_bt_demo_card, "field 'mBtDemo' and method 'DemoOnclick'");
    target.mBtDemo = finder.castView(view, R.id.main_bt_demo_card, "field 'mBtDemo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.DemoOnclick();
        }
      });
    view = finder.findRequiredView(source, R.id.main_screen, "field 'mLayoutMainScreen'");
    target.mLayoutMainScreen = finder.castView(view, R.id.main_screen, "field 'mLayoutMainScreen'");
    // The tab-next button gets only a click listener. No field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.main_bt_tab_next, "method 'tabNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.tabNext();
        }
      });
  }

  /**
   * Only the fields are cleared here. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mViewThisCardFront = null;
    target.mViewThisCardBehind = null;
    target.mAddViewListBground = null;
    target.mBtFront = null;
    target.mBtBehind = null;
    target.mIbtUser = null;
    target.btBackground = null;
    target.mIbtUpload = null;
    target.mBtDemo = null;
    target.mLayoutMainScreen = null;
  }
}
