/*
 * Shows the files listed under the logo/thumbs assets folder as thumbnails, one per row of the
 * item_sticker layout.
 */
package com.ixvato.lenscard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.custom.SquareImageView;
import com.ixvato.lenscard.util.FileHelper;

import java.io.InputStream;

public class StickerAssetAdapter extends BaseAdapter {

    /**
     * Filled once in the constructor from FileHelper.listAssets. If that call throws, the array
     * stays null and getCount throws when called.
     */
    String[] assetPaths;
    private Context context;

    public StickerAssetAdapter(Context context) {
        this.context = context;
        try {
            assetPaths =  FileHelper.listAssets(context, "logo/thumbs");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return assetPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // No holder is used, so the image view is looked up again on every bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_sticker, null);
        }

        SquareImageView imageThumb = (SquareImageView) convertView.findViewById(R.id.item_sticker_image);
        // The asset is decoded on every bind, on the calling thread, and its stream closed.
        try (InputStream in = context.getAssets().open(assetPaths[position])) {
            // The asset bytes are decoded into a drawable with a null source name and set on this
            // row's thumbnail.
            imageThumb.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (Exception e) {
            // an unreadable asset leaves the thumbnail empty
        }

        return convertView;
    }

}
