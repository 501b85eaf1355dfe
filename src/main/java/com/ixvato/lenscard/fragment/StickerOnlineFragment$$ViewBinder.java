/*
 * Connects a StickerOnlineFragment to the views of its inflated layout. bind looks up four views
 * by id in source and casts each one into the matching fragment field; unbind sets the same fields
 * back to null. The fragment calls ButterKnife.bind, which runs bind before any of those fields
 * are read.
 */
package com.ixvato.lenscard.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvato.LensCard.R;
import com.wang.avi.AVLoadingIndicatorView;

public class StickerOnlineFragment$$ViewBinder<T extends StickerOnlineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'loadingContent'");
    target.loadingContent = finder.castView(view, R.id.progress, "field 'loadingContent'");
    view = finder.findRequiredView(source, R.id.message, "field 'emptyContentView'");
    target.emptyContentView = finder.castView(view, R.id.message, "field 'emptyContentView'");
    view = finder.findRequiredView(source, R.id.contentsContainer, "field 'contentsContainer'");
    target.contentsContainer = finder.castView(view, R.id.contentsContainer, "field 'contentsContainer'");
    view = finder.findRequiredView(source, R.id.sticker_gv, "field 'mGvStickerOnline'");
    target.mGvStickerOnline = finder.castView(view, R.id.sticker_gv, "field 'mGvStickerOnline'");
  }

  @Override
  public void unbind(T target) {
    target.loadingContent = null;
    target.emptyContentView = null;
    target.contentsContainer = null;
    target.mGvStickerOnline = null;
  }
}
