/*
 * Shows StickerItem entries as images in rows of the item_sticker layout, binding each item's
 * thumb value to the row's image view.
 */
package com.ixvato.lenscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.e_2;
import com.ixvato.LensCard.R;
import com.ixvato.photopiclens.model.StickerItem;

import java.util.List;

public class StickerAdapter extends BaseAdapter {
    private Context context;

    /**
     * Set only by the constructor. A null value throws on unboxing in getView; the inner catch
     * prints the error and the row keeps its previous image.
     */
    Boolean thumbMode;

    private List<StickerItem> stickers;
    private LayoutInflater inflater;


    public StickerAdapter(Boolean thumbMode, List<StickerItem> stickers, Context context) {
        this.thumbMode = thumbMode;
        this.stickers = stickers;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The outer catch covers the list read and inflation. If either throws, the convertView
        // received is returned unchanged, even when it is null.
        try {

            // Positions index the list given to the constructor, which is kept without copying.
            final StickerItem item = stickers.get(position);
            ViewHolder holder;
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.item_sticker, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_sticker_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Binding has its own catch, so a binding failure still returns the prepared row.
            try {
                if (thumbMode) {
                    e_2.b(context).a(item.getThumb()).a(holder.imageView);
                } else {
                    e_2.b(context).a(item.getThumb()).a(holder.imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * The class is not static, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        ImageView imageView;
    }
}
