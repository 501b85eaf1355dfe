/*
 * Lists saved cards, each a SecureValue, as an image read from under the sdcard path, with a
 * delete button on each row. Confirming the delete dialog removes the entry from the list and
 * refreshes the rows. It then deletes the card's directory, which CardFileStore finds from the
 * entry's stamp.
 */
package com.ixvato.lenscard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.e_2;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.custom.ImageViewCardHorizon;
import com.ixvato.lenscard.model.SecureValue;
import com.ixvato.lenscard.storage.CardFileStore;
import com.ixvato.lenscard.util.FileHelper;

import java.util.List;

public class MyCardsAdapter extends BaseAdapter {

    /**
     * The list is kept without copying, so deletions change the caller's list too.
     */
    List<SecureValue> cards;
    Context context;
    LayoutInflater inflater;

    public MyCardsAdapter(Context context, List<SecureValue> cards) {
        this.cards = cards;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as item ids.
        return i;
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SecureValue secureValue = cards.get(position);
        final ViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_mycards, null);
            holder = new ViewHolder();
            holder.imageView = (ImageViewCardHorizon) convertView.findViewById(R.id.item_mycards_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_mycards_bt_delete);
            // The listener is created once per inflated view and reads holder.position only when
            // Yes is pressed, not when the dialog opens.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The title, message and button labels are fixed strings, and the dialog
                        // uses the adapter's context.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setTitle("Delete");
                        alertDialogBuilder.setMessage("Do you want to delete this card?");
                        alertDialogBuilder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    // The stamp is read before removal because the directory to
                                    // delete is derived from it.
                                    String stamp = cards.get(holder.position).getStamp();
                                    // The entry is removed before the directory is deleted, so a
                                    // failed delete still leaves the row gone. For example, with
                                    // three cards, deleting position 1 moves the third card to
                                    // position 1, and notifyDataSetChanged rebinds it there.
                                    cards.remove(holder.position);
                                    notifyDataSetChanged();
                                    try {
                                        FileHelper.deleteDir(CardFileStore.getCardDir(stamp));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                            // No closes the dialog and changes nothing.
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } catch (Exception e) {
                        // A failure while building or showing the dialog is printed, and the list
                        // stays as it was.
                        e.printStackTrace();
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // recycled rows must delete the card they currently show
        holder.position = position;

        // The image path is built by appending the behind path under the sdcard file URI.
        String path = "file://sdcard/" + secureValue.getBehindPath();
        e_2.b(context).a(Uri.parse(path)).a(holder.imageView);
        return convertView;
    }

    /**
     * Keeps the row's last bound position next to its views, and the Yes handler reads it.
     */
    static class ViewHolder {
        ImageViewCardHorizon imageView;
        ImageView deleteButton;
        int position;
    }
}
