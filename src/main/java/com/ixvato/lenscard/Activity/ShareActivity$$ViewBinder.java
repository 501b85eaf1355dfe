/*
 * Connects five buttons on the share screen to the activity's click handlers. Each view is looked
 * up by id with findRequiredView, which throws, using the quoted description, if the layout lacks
 * that id. Each view then gets a DebouncingOnClickListener that drops rapid repeat clicks and
 * forwards the click to one no-argument method on the target. No fields are assigned, so unbind
 * has nothing to clear.
 */
package com.ixvato.lenscard.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvato.LensCard.R;

public class ShareActivity$$ViewBinder<T extends com.ixvato.lenscard.Activity.ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each view in turn; it is only needed until its listener is attached.
    View view;
    // The description names the handler so that a missing view points to the method that needed
    // it.
    view = finder.findRequiredView(source, R.id.share_ibt_back, "method 'backOnclick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.backOnclick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_ibt_home, "method 'homeOnclick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.homeOnclick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_ibt_feedback, "method 'feedBackOnclick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.feedBackOnclick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_ibt_pro_version, "method 'proVersionOnclick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.proVersionOnclick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_onclick, "method 'shareOnclick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.shareOnclick();
        }
      });
  }

  /**
   * Only listeners were set in bind and no target fields were assigned, so there is nothing to
   * null out here.
   */
  @Override public void unbind(T target) {
  }
}
