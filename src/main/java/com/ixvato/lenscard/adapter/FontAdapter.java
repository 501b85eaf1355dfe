/*
 * Lists font names, each drawn in its own typeface loaded by CommonUtil.loadFont and numbered from
 * 1.
 */
package com.ixvato.lenscard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.util.CommonUtil;

public class FontAdapter extends BaseAdapter {

    int selectedPosition;

    Context context;
    /**
     * Reassigned on every getView call, so it holds the preview view of the row bound most
     * recently.
     */
    TextView previewView = null;
    String[] fonts;
    LayoutInflater inflater;

    public FontAdapter(Context context, String[] fonts) {
        this.fonts = fonts;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int i) {
        return fonts[i];
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Views are recycled without a holder, so both text views are looked up with findViewById
        // on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_font, null);
        }

        previewView = (TextView) convertView.findViewById(R.id.itemFont_textview);
        // The typeface is loaded again each time a row is bound, so scrolling repeats the load for
        // every font that comes into view.
        Typeface tf = CommonUtil.loadFont(context, fonts[i]);
        previewView.setTypeface(tf);
        TextView textIndex = (TextView) convertView.findViewById(R.id.itemFont_textview_number);
        // Numbering starts at 1: position 0 shows "1." and position 4 shows "5.".
        textIndex.setText((i + 1) + ".");
        previewView.setText(fonts[i]);
        return convertView;
    }
}
