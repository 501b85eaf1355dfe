/*
 * Copies the card grid out of the offline fragment's inflated view into its mGvCard field and
 * clears that field on unbind; the layout must contain gv_card.
 */
package com.ixvato.lenscard.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.ixvato.LensCard.R;

public class CardOfflineFragment$$ViewBinder<T extends CardOfflineFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mGvCard = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_card, "field 'mGvCard'"),
                R.id.gv_card, "field 'mGvCard'");
    }

    @Override
    public void unbind(T target) {
        target.mGvCard = null;
    }
}
