/*
 * Binds a StickerLocalFragment's loading indicator, empty message, content container and sticker
 * grid to the views with the matching resource ids, and unbind resets all four fields to null.
 * Each lookup is required, so a missing view, or one of the wrong type, fails with the quoted
 * field name in the error.
 */
package com.ixvato.lenscard.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvato.LensCard.R;
import com.wang.avi.AVLoadingIndicatorView;

public class StickerLocalFragment$$ViewBinder<T extends StickerLocalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'loadingContent'");
    target.loadingContent = finder.castView(view, R.id.progress, "field 'loadingContent'");
    view = finder.findRequiredView(source, R.id.message, "field 'emptyContentView'");
    target.emptyContentView = finder.castView(view, R.id.message, "field 'emptyContentView'");
    view = finder.findRequiredView(source, R.id.contentsContainer, "field 'contentsContainer'");
    target.contentsContainer = finder.castView(view, R.id.contentsContainer, "field 'contentsContainer'");
    view = finder.findRequiredView(source, R.id.sticker_gv, "field 'mGvStickerLocal'");
    // Uses the same sticker_gv id as the downloaded-stickers binder, because both fragments
    // inflate fragment_stickers.
    target.mGvStickerLocal = finder.castView(view, R.id.sticker_gv, "field 'mGvStickerLocal'");
  }

  @Override public void unbind(T target) {
    target.loadingContent = null;
    target.emptyContentView = null;
    target.contentsContainer = null;
    target.mGvStickerLocal = null;
  }
}
