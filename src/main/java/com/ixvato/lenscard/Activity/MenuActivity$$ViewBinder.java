/*
 * Connects MenuActivity to its layout. Binding stores the banner pager and its circle indicator in
 * the activity's fields. It then gives each of six menu buttons a debounced click listener that
 * calls the matching handler on the activity. Unbinding nulls just the two view fields; the click
 * listeners stay on their views.
 */
package com.ixvato.lenscard.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.custom.AutoScrollViewPager;

import me.relex.circleindicator.CircleIndicator;

public class MenuActivity$$ViewBinder<T extends MenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are looked up with findRequiredView. MenuActivity can load either of two layouts,
    // so each must contain pagerBanner and indicator or binding fails with the quoted field text.
    target.pager = finder.<AutoScrollViewPager>castView((View) finder.findRequiredView(source, R.id.pagerBanner, "field 'pager'"), R.id.pagerBanner, "field 'pager'");
    target.indicator = finder.<CircleIndicator>castView((View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
    // DebouncingOnClickListener ignores a click that arrives right after an earlier one, so a
    // quick double tap does not start a screen twice.
    view = finder.findRequiredView(source, R.id.menu_btn_new_card, "method 'onClickedNewCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedNewCard();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn_new_user, "method 'onClickedNewUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedNewUser();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn_my_cards, "method 'onClickedMyCards'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedMyCards();
      }
    });
    // The feedback button's id and its handler name differ: this listener calls onClickedRateIt.
    view = finder.findRequiredView(source, R.id.menu_btn_feedback, "method 'onClickedRateIt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedRateIt();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn_invite_friends, "method 'onClickedInviteFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedInviteFriends();
      }
    });
    // The pro version button is required as well, so both menu layouts must contain all six button
    // ids.
    view = finder.findRequiredView(source, R.id.menu_btn_pro_version, "method 'onClickedProVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedProVersion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.indicator = null;
  }
}
