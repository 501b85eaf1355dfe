/*
 * Copies the card grid, the purchase button and the button's container out of a fragment's
 * inflated view into the fragment's fields, and sends clicks on the purchase button to
 * onClickedPurchase; unbind clears the same three fields. All three lookups use findRequiredView,
 * so the layout must contain every one of these ids.
 */
package com.ixvato.lenscard.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.LensCard.R;

public class CardFragment$$ViewBinder<T extends CardFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mGvCard = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_card, "field 'mGvCard'"),
                R.id.gv_card, "field 'mGvCard'");
        // One lookup feeds both the field and the click listener, so its description names both
        // for the error raised when the id is absent.
        View view = (View) finder.findRequiredView(source, R.id.card_bt_purchase, "field 'mBtPurchase' and method 'onClickedPurchase'");
        target.mBtPurchase = (Button) finder.castView(view, R.id.card_bt_purchase, "field 'mBtPurchase'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedPurchase();
            }
        });
        target.mLayoutBtPurchase = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.card_layout_button_purchase, "field 'mLayoutBtPurchase'"),
                R.id.card_layout_button_purchase, "field 'mLayoutBtPurchase'");
    }

    @Override
    public void unbind(T target) {
        target.mGvCard = null;
        target.mBtPurchase = null;
        target.mLayoutBtPurchase = null;
    }
}
