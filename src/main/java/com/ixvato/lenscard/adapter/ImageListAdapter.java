/*
 * Backs a list of ItemInfo entries with an ArrayAdapter and shows each entry in an ImageViewCard
 * from the item_list_bg layout.
 */
package com.ixvato.lenscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.a.a.e_2;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.custom.ImageViewCard;
import com.ixvato.lenscard.model.ItemInfo;

import java.util.Collection;
import java.util.List;

public class ImageListAdapter extends ArrayAdapter<ItemInfo> {

    Context context;
    LayoutInflater inflater;

    public ImageListAdapter(Context context, List<ItemInfo> itemInfos) {
        // Resource 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default.
        super(context, 0, itemInfos);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item comes from ArrayAdapter's data, which addAll extends.
        ItemInfo itemInfo = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_bg, null);
            holder = new ViewHolder();
            holder.imageView = (ImageViewCard) convertView.findViewById(R.id.item_list_bg_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The value bound to the image view is the item's title.
        e_2.b(context).a(itemInfo.getTitle()).a(holder.imageView);
        return convertView;
    }

    @Override
    public void addAll(Collection<? extends ItemInfo> collection) {
        super.addAll(collection);
    }

    static class ViewHolder {
        ImageViewCard imageView;
    }
}
