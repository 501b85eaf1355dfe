/*
 * Lists a category's cards and drives the download of each card's detail. Tapping a row's download
 * button reports status 1 through ItemCallback and asks the API for the card detail. It then
 * chains four ImageDownloadTask stages (bgfront, bgbehind, demofront, demobehind), each saving its
 * bitmap through AppStorage before starting the next. After the last stage the detail is copied
 * into Realm and status 2 is reported; a failed request, an empty answer or a null bitmap reports
 * status 0. Each outcome calls notifyDataSetChanged, and getView rebuilds every row from
 * card.status and cardStore.hasCardDetail.
 */
package com.ixvato.lenscard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.a.a.e_2;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.custom.ImageViewCardHorizon;
import com.ixvato.lenscard.repository.RealmStore;
import com.ixvato.lenscard.callback.ItemCallback;
import com.ixvato.lenscard.model.Card;
import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.model.Category;
import com.ixvato.lenscard.network.MyCallback;
import com.ixvato.lenscard.network.MyResponse;
import com.ixvato.lenscard.storage.AppStorage;
import com.ixvato.lenscard.util.CommonUtil;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit.RetrofitError;

public class CardListAdapter extends BaseAdapter {
    Context context;
    Category category;
    List<Card> cards;
    LayoutInflater inflater;
    RealmStore cardStore;
    ItemCallback callback;
    /**
     * Both flags are set once in the constructor and at most one of them is true. getView uses
     * them to decide whether a card without a stored detail shows its download button.
     */
    boolean needsDownload = false, downloadIncomplete = false;
    Realm realm;

    public CardListAdapter(Context context, Category category, ItemCallback callback) {
        this.category = category;
        this.cards = category.getCards();
        this.context = context;
        this.callback = callback;
        this.realm = RealmStore.getInstance(MyApplication.getInstance()).getRealm();
        this.cardStore = RealmStore.getInstance(MyApplication.getInstance());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When billing.c returns null for the category key, needsDownload is set; otherwise
        // downloadIncomplete is set when billing.a returns false. When neither holds, both flags
        // stay false.
        if (MyApplication.getInstance().billing.c(CommonUtil.toCategoryKey(category.getId())) == null) {
            needsDownload = true;
        } else if (!MyApplication.getInstance().billing.a(CommonUtil.toCategoryKey(category.getId()))) {
            downloadIncomplete = true;
        }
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Card card = cards.get(position);
        final CardViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_card, null);
            holder = new CardViewHolder();
            holder.imageView = (ImageViewCardHorizon) convertView.findViewById(R.id.item_list_card_image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_list_card_progress);
            holder.doneView = (LinearLayout) convertView.findViewById(R.id.item_list_bt_download_done);
            holder.downloadButton = (LinearLayout) convertView.findViewById(R.id.item_list_bt_download);
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A download starts when isProVersion() or CommonUtil.scaleDisabled holds,
                        // when billing.c returns null for the category key, or when billing.a
                        // returns true for it; in any other case the click does nothing. Each
                        // allowed branch hides the button and the done view, shows the progress
                        // bar, reports status 1 and then calls startDownload.
                        if (MyApplication.getInstance().isProVersion() || CommonUtil.scaleDisabled) {
                            holder.downloadButton.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.doneView.setVisibility(View.GONE);
                            // Status 1 is reported before the request starts, so a later failure
                            // is always seen as a change from 1 to 0.
                            callback.onItem(holder.card.getId(), 1);
                            startDownload(holder);
                        } else if(MyApplication.getInstance().billing.c(CommonUtil.toCategoryKey(category.getId())) == null) {
                            holder.downloadButton.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.doneView.setVisibility(View.GONE);
                            callback.onItem(holder.card.getId(), 1);
                            startDownload(holder);
                        } else {
                            if(MyApplication.getInstance().billing.a(CommonUtil.toCategoryKey(category.getId()))) {
                                holder.downloadButton.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                holder.doneView.setVisibility(View.GONE);
                                callback.onItem(holder.card.getId(), 1);
                                startDownload(holder);
                            }
                        }
                    } catch (Exception e) {
                        // An exception from the billing lookups or the callback is printed, and
                        // the row keeps whatever visibility it had reached.
                        e.printStackTrace();
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        // Rebinding the card and position here keeps a recycled row's click handler tied to the
        // card it now shows.
        holder.card = card;
        holder.position = position;
        // The card's getUrlImageBehindDemo() is bound afresh on each call, so a recycled row stops
        // showing its previous card's image.
        e_2.b(context).a(card.getUrlImageBehindDemo()).a(holder.imageView);
        // The progress bar shows only while the row's own card downloads (status 1).
        holder.progressBar.setVisibility(card.status == 1 ? View.VISIBLE : View.GONE);

        // A card whose detail is already stored shows the done view and no button, whatever the
        // billing flags say. For example, once the demobehind stage writes to Realm and calls
        // notifyDataSetChanged, this branch runs for that card.
        if(cardStore.hasCardDetail(card.getId())) {
            holder.downloadButton.setVisibility(View.GONE);
            holder.doneView.setVisibility(View.VISIBLE);
        } else {
            holder.doneView.setVisibility(View.GONE);
            // With neither flag set, the button is left as the recycled row had it.
            if(needsDownload) {
                // During a download (status 1) the button stays hidden even under needsDownload,
                // which matches the progress bar set above.
                holder.downloadButton.setVisibility(card.status == 1 ? View.GONE : View.VISIBLE);
                holder.doneView.setVisibility(View.GONE);
            } else if(downloadIncomplete) {
                // Under downloadIncomplete, a row without a stored detail shows neither the button
                // nor the done view.
                holder.downloadButton.setVisibility(View.GONE);
                holder.doneView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Fetches the card detail, then starts the first of four chained image downloads using the
     * first entry of the response data. The card is taken now, as the row may show another card
     * by the time the answers come.
     */
    public void startDownload(final CardViewHolder holder) {
        final Card card = holder.card;
        try {
            // A new token from CommonUtil.generateToken() goes with each request, and the answer
            // arrives on either success or error of the MyCallback.
            MyApplication.getInstance().getApi().getCardDetail(CommonUtil.generateToken(), card.getId(), new MyCallback<CardDetail>() {
                @Override
                protected void success(MyResponse<CardDetail> response) {
                    // Code 0 also reports a card the server has no detail for.
                    if (response.getData() == null || response.getData().isEmpty()) {
                        callback.onItem(card.getId(), 0);
                        notifyDataSetChanged();
                        return;
                    }
                    // The same holder and detail object travel through all four stages, and each
                    // stage fills one of the detail's local fields before Realm receives it.
                    ImageDownloadTask imageDownloadTask = new ImageDownloadTask(holder, response.getData().get(0));
                    // The second array element names the stage. downloadBitmap stores it in the
                    // task, and onBitmapDownloaded uses it to choose the next URL.
                    imageDownloadTask.execute(new String[]{response.getData().get(0).getBackground_front(), "bgfront"});
                }

                @Override
                protected void error(RetrofitError error) {
                    // A network or server error ends the download and refreshes the rows.
                    callback.onItem(card.getId(), 0);
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // An exception thrown while issuing the call is only printed, so no status 0 follows
            // the status 1 that the click already reported.
            e.printStackTrace();
        }
    }

    /**
     * Each instance downloads one image, and its raw parameters are a String array of URL and
     * stage name. doInBackground runs off the main thread, and onPostExecute passes the result to
     * onBitmapDownloaded on the main thread. That method starts the next stage as a fresh task,
     * because an AsyncTask instance can execute only once.
     */
    private class ImageDownloadTask extends AsyncTask {

        /**
         * Written from params[1] in the background and read later in onBitmapDownloaded, after the
         * background work has finished.
         */
        String stage;
        CardDetail detail;
        CardViewHolder holder;

        public ImageDownloadTask(CardViewHolder holder, CardDetail detail) {
            this.holder = holder;
            this.detail = detail;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadBitmap((String[]) params);
        }

        /**
         * Returns the decoded bitmap, or null when the call fails, the response is not successful
         * or the body can't be decoded. Exceptions are printed, not thrown.
         */
        protected Bitmap downloadBitmap(String... params) {
            Bitmap bitmap = null;
            try {
                stage = params[1];
                // A new client is built for every stage, so a full download builds four of them.
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request;
                Response response = null;
                request = new Request.Builder().url(params[0]).build();
                try {
                    response = okHttpClient.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (response.isSuccessful()) {
                    try (InputStream is = response.body().byteStream()) {
                        // decodeStream returns null for bytes it can't decode, and
                        // onBitmapDownloaded treats that like a failed download.
                        bitmap = BitmapFactory.decodeStream(is);
                    } catch (Exception e) {
                        Log.e("Error", e.getMessage());
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object bitmap) {
            onBitmapDownloaded((Bitmap) bitmap);
        }

        protected void onBitmapDownloaded(Bitmap bitmap) {
            try {
                // A null bitmap stops the chain: no later stage runs and code 0 is reported. The
                // card is the detail's, whatever card the row shows now.
                if (bitmap != null) {
                    // For example, a successful chain runs bgfront, bgbehind, demofront and
                    // demobehind, making four requests in all. A null bitmap at demofront leaves
                    // the first two local fields set on the detail, which is then never copied
                    // into Realm.
                    if (stage.equals("bgfront")) {
                        detail.setBackground_front_local(AppStorage.saveImage(detail.getId(), bitmap));
                        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(holder, detail);
                        imageDownloadTask.execute(new String[]{detail.getBackground_behind(), "bgbehind"});
                    } else if (stage.equals("bgbehind")) {
                        detail.setBackground_behind_local(AppStorage.saveImage(detail.getId(), bitmap));
                        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(holder, detail);
                        imageDownloadTask.execute(new String[]{detail.getImage_front_demo(), "demofront"});
                    } else if (stage.equals("demofront")) {
                        detail.setImage_front_demo_local(AppStorage.saveImage(detail.getId(), bitmap));
                        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(holder, detail);
                        imageDownloadTask.execute(new String[]{detail.getImage_behind_demo(), "demobehind"});
                    } else if (stage.equals("demobehind")) {
                        detail.setImage_behind_demo_local(AppStorage.saveImage(detail.getId(), bitmap));
                        // The copy runs in a single transaction and only after all four local
                        // fields are set, so Realm never receives a half-filled detail from this
                        // chain.
                        realm.beginTransaction();
                        realm.copyToRealm(detail);
                        realm.commitTransaction();
                        callback.onItem(detail.getId(), 2);
                        notifyDataSetChanged();
                    }
                } else {
                    callback.onItem(detail.getId(), 0);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                // An exception from saving, from Realm or from the callback is printed and ends
                // the chain, and no further status is reported.
                e.printStackTrace();
            }
        }
    }

    /**
     * Besides the views, the holder carries the card and position set on each bind. startDownload
     * reads the card from here at click time.
     */
    static class CardViewHolder {
        ImageViewCardHorizon imageView;
        LinearLayout downloadButton;
        LinearLayout doneView;
        ProgressBar progressBar;
        int position;
        Card card;
    }
}
