/*
 * Connects the user form to its layout by filling thirteen EditText fields and the delete button
 * on the target. Each view is fetched with findRequiredView, which throws with the quoted
 * description if the id is missing, and is cast to the field's type with castView. The delete
 * button also gets a debounced listener that calls onClickedDelete. unbind nulls all fourteen
 * fields so the activity no longer holds the views.
 */
package com.ixvato.lenscard.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.LensCard.R;

public class UserActivity$$ViewBinder<T extends com.ixvato.lenscard.Activity.UserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The find and cast pair repeats for every field; the description string names the field so
    // that a missing or mistyped view is traced to it.
    view = finder.findRequiredView(source, R.id.viewUserEtAddress, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.viewUserEtAddress, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.viewUserEtBusinessSlogan, "field 'mEtBusinessSlogan'");
    target.mEtBusinessSlogan = finder.castView(view, R.id.viewUserEtBusinessSlogan, "field 'mEtBusinessSlogan'");
    view = finder.findRequiredView(source, R.id.viewUserEtBusiness, "field 'mEtBusiness'");
    target.mEtBusiness = finder.castView(view, R.id.viewUserEtBusiness, "field 'mEtBusiness'");
    view = finder.findRequiredView(source, R.id.viewUserEtEmail, "field 'mEtEmail'");
    target.mEtEmail = finder.castView(view, R.id.viewUserEtEmail, "field 'mEtEmail'");
    view = finder.findRequiredView(source, R.id.viewUserEtFullName, "field 'mEtFullName'");
    target.mEtFullName = finder.castView(view, R.id.viewUserEtFullName, "field 'mEtFullName'");
    view = finder.findRequiredView(source, R.id.viewUserEtJob, "field 'mEtJob'");
    target.mEtJob = finder.castView(view, R.id.viewUserEtJob, "field 'mEtJob'");
    view = finder.findRequiredView(source, R.id.viewUserEtMobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.viewUserEtMobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.viewUserEtPosition, "field 'mEtPosition'");
    target.mEtPosition = finder.castView(view, R.id.viewUserEtPosition, "field 'mEtPosition'");
    // The layout id viewUserEtWeb feeds the field mEtWebsite, so the description uses the field
    // name, not the id.
    view = finder.findRequiredView(source, R.id.viewUserEtWeb, "field 'mEtWebsite'");
    target.mEtWebsite = finder.castView(view, R.id.viewUserEtWeb, "field 'mEtWebsite'");
    view = finder.findRequiredView(source, R.id.viewUserEtFax, "field 'mEtFax'");
    target.mEtFax = finder.castView(view, R.id.viewUserEtFax, "field 'mEtFax'");
    view = finder.findRequiredView(source, R.id.viewUserEtFacebook, "field 'mEtFacebook'");
    target.mEtFacebook = finder.castView(view, R.id.viewUserEtFacebook, "field 'mEtFacebook'");
    view = finder.findRequiredView(source, R.id.viewUserEtTwitter, "field 'mEtTwitter'");
    target.mEtTwitter = finder.castView(view, R.id.viewUserEtTwitter, "field 'mEtTwitter'");
    view = finder.findRequiredView(source, R.id.viewUserEtSkype, "field 'mEtSkype'");
    target.mEtSkype = finder.castView(view, R.id.viewUserEtSkype, "field 'mEtSkype'");
    // One lookup serves both the field and the click listener, so the description names both.
    view = finder.findRequiredView(source, R.id.user_btn_delete, "field 'mBtnDelete' and method 'onClickedDelete'");
    target.mBtnDelete = finder.castView(view, R.id.user_btn_delete, "field 'mBtnDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedDelete();
        }
      });
  }

  /**
   * Each field assigned in bind is nulled here, fourteen in all; a field added to bind also needs
   * a line here.
   */
  @Override public void unbind(T target) {
    target.mEtAddress = null;
    target.mEtBusinessSlogan = null;
    target.mEtBusiness = null;
    target.mEtEmail = null;
    target.mEtFullName = null;
    target.mEtJob = null;
    target.mEtMobile = null;
    target.mEtPosition = null;
    target.mEtWebsite = null;
    target.mEtFax = null;
    target.mEtFacebook = null;
    target.mEtTwitter = null;
    target.mEtSkype = null;
    target.mBtnDelete = null;
  }
}
