/*
 * Adapts a list of CardDetail objects to rows of the item_list_card layout. Each row shows the
 * detail's getImage_behind_demo_local() value in its image view and keeps its download area
 * hidden. Rows are recycled through a ViewHolder kept in the view's tag, so the views are looked
 * up only once per inflated row.
 */
package com.ixvato.lenscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.a.a.e_2;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.custom.ImageViewCardHorizon;
import com.ixvato.lenscard.repository.RealmStore;
import com.ixvato.lenscard.model.CardDetail;

import io.realm.Realm;

import java.util.List;

public class CardDetailAdapter extends BaseAdapter {
    Context context;
    List<CardDetail> details;
    LayoutInflater inflater;
    RealmStore cardStore;
    Realm realm;

    public CardDetailAdapter(Context context, List<CardDetail> details) {
        this.details = details;
        this.context = context;
        this.realm = RealmStore.getInstance(MyApplication.getInstance()).getRealm();
        this.cardStore = RealmStore.getInstance(MyApplication.getInstance());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are plain positions, so an id changes whenever the list is reordered or
        // shortened.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CardDetail detail = details.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_card, null);
            holder = new ViewHolder();
            holder.imageView = (ImageViewCardHorizon) convertView.findViewById(R.id.item_list_card_image);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_list_layout_download);
            // The download area is hidden only at inflation; recycled rows stay hidden because
            // nothing here makes the area visible again.
            holder.layout.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The value bound is read again for each position, so a recycled row always shows the
        // detail it now stands for.
        e_2.b(context).a(detail.getImage_behind_demo_local()).a(holder.imageView);

        return convertView;
    }

    /**
     * Holds the two views found at inflation, so getView can reuse them without repeating
     * findViewById.
     */
    static class ViewHolder {
        ImageViewCardHorizon imageView;
        RelativeLayout layout;
    }
}
