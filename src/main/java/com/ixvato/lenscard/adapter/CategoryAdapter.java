/*
 * Shows each category's type name in a row of the item_type_card layout, and reuses rows through a
 * ViewHolder stored in the view's tag.
 */
package com.ixvato.lenscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.model.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    List<Category> categories;
    Context context;
    LayoutInflater inflater;

    public CategoryAdapter(List<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in its tag, so the TextView lookup runs once
        // per inflated row.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_type_card, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_type_card_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Category category = categories.get(position);
        // Only the name is rebound, because it is the only field the row shows.
        holder.nameView.setText(category.getNameType());
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
    }
}
