/*
 * Binds a copy of a CardData list to RecyclerView rows, showing the title with the date or the
 * color below it.
 */
package com.ixvato.lenscard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.model.CardData;

import java.util.ArrayList;
import java.util.List;

public class UserRecyclerAdapter extends RecyclerView.Adapter<UserRecyclerAdapter.UserViewHolder> {

    LayoutInflater inflater;
    List<CardData> users;

    public UserRecyclerAdapter(Context context, List<CardData> users) {
        inflater = LayoutInflater.from(context);
        // Because the list is copied, later changes to the caller's list don't reach the adapter,
        // and no method here replaces the copy.
        this.users = new ArrayList<>(users);
    }


    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // parameters and leaves attaching it to RecyclerView.
        View view = inflater.inflate(R.layout.item_user_row, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Not static. The text views are looked up once in the constructor and reused by every bind.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView mainText;
        TextView subText;

        public UserViewHolder(View itemView) {
            super(itemView);
            mainText = (TextView) itemView.findViewById(R.id.mainText);
            subText = (TextView) itemView.findViewById(R.id.subText);

        }

        public void bind(CardData user) {
            // For example, an empty date with color "red" gives subText "red". getDate() and
            // getColor() must not return null, because equals is called on both.
            mainText.setText(user.getTitle());

            // The date is preferred over the color; if both are empty subText is emptied.
            if (!user.getDate().equals(""))
                subText.setText(user.getDate());
            else if (!user.getColor().equals(""))
                subText.setText(user.getColor());
            else
                subText.setText("");
        }

    }
}
