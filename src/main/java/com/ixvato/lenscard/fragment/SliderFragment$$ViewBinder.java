/*
 * Connects a SliderFragment's view fields and its banner click handler to the views of an inflated
 * layout, and clears those fields again on unbind. Each field is looked up by resource id as a
 * required view, so a missing view fails with the quoted field name, and is then cast to the
 * field's type.
 */
package com.ixvato.lenscard.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.LensCard.R;

public class SliderFragment$$ViewBinder<T extends SliderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider_iv, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.slider_iv, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.slide_layout_ads, "field 'nativeAdContainer'");
    target.nativeAdContainer = finder.castView(view, R.id.slide_layout_ads, "field 'nativeAdContainer'");
    view = finder.findRequiredView(source, R.id.nativeAdCallToAction, "field 'mTvInstallNow'");
    target.mTvInstallNow = finder.castView(view, R.id.nativeAdCallToAction, "field 'mTvInstallNow'");
    view = finder.findRequiredView(source, R.id.slide_app, "method 'onClickedBannerApp'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so fast taps
    // reach onClickedBannerApp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickedBannerApp();
      }
    });
  }

  /**
   * Clears the three view fields; the click listener set in bind stays on the banner view.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.nativeAdContainer = null;
    target.mTvInstallNow = null;
  }
}
