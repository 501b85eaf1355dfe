/*
 * Lists CardData entries with the description as main text and the date as subtext, and every row
 * uses one layout.
 */
package com.ixvato.lenscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.model.CardData;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

    Context context;
    List<CardData> users;
    LayoutInflater inflater;

    public UserListAdapter(List<CardData> users, Context context) {
        this.users = users;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // The count must stay above the largest value getItemViewType returns, which is 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 7 gives type 1. Every type inflates the same item_user_row layout,
        // so the list keeps three separate recycling pools of identical rows.
        return position % 3;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_row, null);
            holder = new ViewHolder();
            holder.mainText = (TextView) convertView.findViewById(R.id.mainText);
            holder.subText = (TextView) convertView.findViewById(R.id.subText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardData cardData = users.get(i);
        // The recycled holder is rebound for every position, so no text from an earlier entry
        // stays behind.
        holder.mainText.setText(cardData.getDescription());
        holder.subText.setText(cardData.getDate());
        return convertView;
    }

    static class ViewHolder {
        TextView mainText;
        TextView subText;
    }
}
