/*
 * Binds the sticker screen's tab strip and pager into the target's fields and connects the back
 * and open-gallery buttons to their handlers. Each view is fetched with findRequiredView, and
 * castView converts a view to the field's declared type. unbind nulls both fields so the target
 * stops holding the views.
 */
package com.ixvato.lenscard.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.LensCard.R;

public class StickerActivity$$ViewBinder<T extends com.ixvato.lenscard.Activity.StickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'tab'");
    // castView casts to the type of the tab field; the description appears in the error if the
    // cast fails.
    target.tab = finder.castView(view, R.id.indicator, "field 'tab'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // Buttons only get debounced listeners; they are not stored on the target.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onBackClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_open_gallery, "method 'openGallery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.openGallery();
        }
      });
  }

  /**
   * Only tab and pager are cleared, because they are the only fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.tab = null;
    target.pager = null;
  }
}
