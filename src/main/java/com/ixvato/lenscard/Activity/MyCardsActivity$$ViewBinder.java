/*
 * Connects MyCardsActivity to its layout. Binding stores the card list view in mLvMyCards and
 * gives the back button a debounced listener that calls backOnclick. Unbinding nulls only that
 * list field.
 */
package com.ixvato.lenscard.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.LensCard.R;

public class MyCardsActivity$$ViewBinder<T extends MyCardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list view is required, so a layout without mycard_listview makes binding fail with the
    // quoted field text.
    target.mLvMyCards = finder.<ListView>castView((View) finder.findRequiredView(source, R.id.mycard_listview, "field 'mLvMyCards'"), R.id.mycard_listview, "field 'mLvMyCards'");
    view = finder.findRequiredView(source, R.id.mycards_btn_back, "method 'backOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLvMyCards = null;
  }
}
