/*
 * Lists the card details already stored in Realm in a grid and opens a tapped one in MainActivity,
 * with no purchase checks. A tap opens the card at once when both background files exist;
 * otherwise, with a network, OfflineImageTask downloads the front and then the behind background,
 * saving each inside a Realm transaction, and the second stage launches MainActivity. Without a
 * network the tap does nothing.
 */
package com.ixvato.lenscard.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.ListCardActivity;
import com.ixvato.lenscard.Activity.MainActivity;
import com.ixvato.lenscard.adapter.CardDetailAdapter;
import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.repository.RealmStore;
import com.ixvato.lenscard.storage.AppStorage;
import com.ixvato.lenscard.util.CommonUtil;
import com.ixvato.lenscard.util.FileHelper;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;

public class CardOfflineFragment extends ProgressDialogFragment {

    /**
     * Set in onAttach; the host must be a ListCardActivity or the cast there throws.
     */
    ListCardActivity activity;

    Realm realm;
    RealmStore cardStore;

    Context context;

    CardDetailAdapter adapter;

    @Bind(R.id.gv_card)
    GridView mGvCard;

    /**
     * Takes no arguments; the grid's content comes from Realm, not from the bundle.
     */
    public static CardOfflineFragment newInstance() {
        return new CardOfflineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        ButterKnife.bind(this, view);

        // realm serves the transactions in OfflineImageTask; cardStore supplies the listed
        // details.
        realm = RealmStore.getInstance(this).getRealm();
        cardStore = RealmStore.getInstance(this);

        context = getContext();
        // The adapter holds the details from listCardDetails, which getItemAtPosition hands back
        // on a tap.
        adapter = new CardDetailAdapter(context, cardStore.listCardDetails());
        mGvCard.setAdapter(adapter);

        mGvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The cast relies on the adapter's items being CardDetail; a null item leads
                    // to a toast instead.
                    CardDetail cardDetail = (CardDetail) parent.getItemAtPosition(position);

                    if (cardDetail != null) {
                        // Only the two backgrounds are checked; the demo image plays no part in
                        // this fragment.
                        if (FileHelper.fileExists(cardDetail.getBackground_behind_local()) && FileHelper.fileExists(cardDetail.getBackground_front_local())) {
                            Intent i = new Intent(context, MainActivity.class);
                            i.putExtra("CardId", cardDetail.getId());
                            startActivity(i);
                        } else {
                            // With no network the tap is ignored: no message and no dialog.
                            if (CommonUtil.isNetworkAvailable(getContext())) {
                                showProgress(getContext());
                                new OfflineImageTask(cardDetail)
                                        .execute(new String[]{cardDetail.getBackground_front(), "bgfront"});
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "This card error, please choose card other", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "card error 001 " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        this.activity = (ListCardActivity) context;
        super.onAttach(context);
    }

    /**
     * Downloads one image per instance; the stage label picks the field to fill and the next step,
     * and each step builds a new task since an AsyncTask runs only once.
     */
    private class OfflineImageTask extends AsyncTask {

        CardDetail cardDetail;

        public OfflineImageTask(CardDetail cardDetail) {
            this.cardDetail = cardDetail;
        }

        /**
         * url[0] is the address and url[1] the stage; a network error, a non-success response or
         * an undecodable body gives null.
         */
        protected Bitmap downloadBitmap(String... url) {
            stage = url[1];
            Bitmap bitmap = null;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url[0]).build();
            Response response = null;
            try {
                response = client.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (response != null && response.isSuccessful()) {
                try (InputStream in = response.body().byteStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }

            return bitmap;
        }

        String stage;

        @Override
        protected Object doInBackground(Object[] params) {
            // The String[] passed to execute arrives as the params array itself, so the cast
            // holds.
            String[] urls = (String[]) params;
            return downloadBitmap(urls);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBitmapLoaded((Bitmap) result);
        }

        protected void onBitmapLoaded(final Bitmap bitmap) {
            // A screen left meanwhile ends the download.
            if (!isAdded()) {
                return;
            }
            if (bitmap != null) {
                // These details come from Realm and are managed, so each setter runs inside
                // executeTransaction.
                if (stage.equals("bgfront")) {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            cardDetail.setBackground_front_local(AppStorage.saveImage(cardDetail.getId(), bitmap));
                        }
                    });
                    new OfflineImageTask(cardDetail).execute(new String[]{cardDetail.getBackground_behind(), "bgbehind"});

                } else if (stage.equals("bgbehind")) {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            cardDetail.setBackground_behind_local(AppStorage.saveImage(cardDetail.getId(), bitmap));
                        }
                    });
                    // Two stages only: after the behind background the dialog closes and
                    // MainActivity opens with the card id.
                    dismissProgress();
                    Intent i = new Intent(context, MainActivity.class);
                    i.putExtra("CardId", cardDetail.getId());
                    startActivity(i);

                }
            } else {
                // Download failed
                dismissProgress();
            }

        }
    }
}
