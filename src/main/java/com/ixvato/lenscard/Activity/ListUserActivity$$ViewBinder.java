/*
 * Connects ListUserActivity to its layout. Binding finds the list view and stores it in the
 * activity, then gives the back and add buttons debounced click listeners that call the activity's
 * handlers. Unbinding clears only the stored list field.
 */
package com.ixvato.lenscard.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.LensCard.R;

public class ListUserActivity$$ViewBinder<T extends ListUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so any layout used here must keep recyclerView and both title button ids.
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_list_user_btn_back, "method 'onClickedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_list_user_btn_add, "method 'onClickedAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedAdd();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
