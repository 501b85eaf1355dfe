/*
 * Shows one category's cards in a grid and opens a tapped card in MainActivity, fetching its
 * detail and images first when they are not stored locally. onCreateView binds views, wires the
 * grid and, outside the pro version, creates a BillingProcessor whose handler sets the purchased
 * flag that gates paid taps and the purchase button. openCard either launches MainActivity or
 * starts ImageDownloadTask, which chains three downloads (bgfront, bgbehind, demobehind), each
 * saving its image and starting the next, the last launching MainActivity. onItem lets the adapter
 * set card status, which the tap handler reads.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.ListCardActivity;
import com.ixvato.lenscard.Activity.MainActivity;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.adapter.CardListAdapter;
import com.ixvato.lenscard.callback.ItemCallback;
import com.ixvato.lenscard.model.Card;
import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.model.Category;
import com.ixvato.lenscard.network.MyCallback;
import com.ixvato.lenscard.network.MyResponse;
import com.ixvato.lenscard.repository.RealmStore;
import com.ixvato.lenscard.storage.AppStorage;
import com.ixvato.lenscard.util.CommonUtil;
import com.ixvato.lenscard.util.FileHelper;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;

import retrofit.RetrofitError;

public class CardFragment extends ProgressDialogFragment implements ItemCallback {

    /**
     * Set in onAttach; the host must be a ListCardActivity or the cast there throws
     * ClassCastException.
     */
    ListCardActivity activity;
    private static final String ARG_PARAM1 = "param1";

    /**
     * Read from the arguments in onCreate; the grid, the tap handler and every billing key depend
     * on it.
     */
    Category category;

    Realm realm;
    RealmStore cardStore;

    Context context;

    CardListAdapter cardAdapter;

    /**
     * Created only when the app is not the pro version, so it stays null there; onDestroy checks
     * for that.
     */
    public BillingProcessor billing;

    @Bind(R.id.gv_card)
    GridView mGvCard;
    @Bind(R.id.card_bt_purchase)
    Button mBtPurchase;
    @Bind(R.id.card_layout_button_purchase)
    RelativeLayout mLayoutBtPurchase;

    /**
     * The category goes into the argument bundle, so onCreate can read it back when the system
     * recreates the fragment.
     */
    public static CardFragment newInstance(Category category) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = (Category) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        ButterKnife.bind(this, view);

        // realm serves the writes in ImageDownloadTask, cardStore the detail lookups in openCard
        // and in the task.
        realm = RealmStore.getInstance(this).getRealm();
        cardStore = RealmStore.getInstance(this);

        context = getContext();
        cardAdapter = new CardListAdapter(context, category, this);
        mGvCard.setAdapter(cardAdapter);

        mGvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Outside pro and unlockAll, a card with status 1 does nothing; a category for
                    // which the app-wide billing's c returns null opens freely; otherwise the card
                    // opens only after the handler's b() has set purchased and this fragment's
                    // billing.a returns true for the category key.
                    if (!MyApplication.getInstance().isProVersion() && !CommonUtil.unlockAll) {
                        // The card is taken by grid position before the status check, so a
                        // position outside the category's card list lands in the catch below.
                        Card card = category.getCards().get(position);
                        SkuDetails details = MyApplication.getInstance().billing.c(CommonUtil.toCategoryKey(category.getId()));

                        if (card.status == 1) return;

                        if (details == null) {
                            openCard(card);
                        } else {
                            if (purchased) {
                                if (billing != null && billing.a(CommonUtil.toCategoryKey(category.getId()))) {
                                    openCard(card);
                                }
                            }
                        }

                    } else {
                        Card card = category.getCards().get(position);
                        openCard(card);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "card error 001 " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The pro version needs neither the purchase button nor a billing processor.
        if (MyApplication.getInstance().isProVersion()) {
            mLayoutBtPurchase.setVisibility(View.GONE);
        } else {
            // The handler hides the button after a purchase, shows a toast on a billing error and
            // sets purchased in b(); a() does nothing.
            billing = new BillingProcessor(getActivity(), "YOUR_GOOGLE_PLAY_LICENSE_KEY", new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {
                    mBtPurchase.setVisibility(View.GONE);
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                    Toast.makeText(getContext(), "Purchase error!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void b() {
                    purchased = true;
                }

                @Override
                public void a() {

                }
            });

            // Visibility is decided by the app-wide processor in MyApplication, not this
            // fragment's own. If a(key) is true the button is hidden; otherwise it shows only when
            // c(key) returns details, labelled from details.h, so an h of 1.99 gives Purchase
            // (1.99).
            if (MyApplication.getInstance().billing.a(CommonUtil.toCategoryKey(category.getId()))) {
                mLayoutBtPurchase.setVisibility(View.GONE);
            } else {
                SkuDetails details = MyApplication.getInstance().billing.c(CommonUtil.toCategoryKey(category.getId()));
                if (details != null) {
                    mLayoutBtPurchase.setVisibility(View.VISIBLE);
                    String priceText = details.h;
                    mBtPurchase.setText("Purchase (" + priceText + ")");
                } else {
                    mLayoutBtPurchase.setVisibility(View.GONE);
                }
            }

        }

        return view;
    }

    /**
     * Starts false and only the billing handler's b() sets it, so until then taps on paid cards
     * and the purchase button do nothing.
     */
    private boolean purchased = false;

    @Override
    public void onAttach(Context context) {
        this.activity = (ListCardActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // billing is null in the pro version, hence the check before calling c().
        if (billing != null) {
            billing.c();
        }
        super.onDestroy();
    }

    /**
     * A card with no stored detail is fetched from the API and its images downloaded; a stored one
     * opens directly when both background files exist, otherwise its images are downloaded again.
     * Any exception dismisses the progress dialog and shows a toast.
     */
    public void openCard(Card card) {

        try {
            if (cardStore.findCardDetail(card.getId()) == null) {
                showProgress(getContext());

                MyApplication.getInstance().getApi().getCardDetail(CommonUtil.generateToken(), card.getId(), new MyCallback<CardDetail>() {
                    @Override
                    protected void success(MyResponse<CardDetail> response) {
                        // A null response, missing data or an empty list ends with the dialog
                        // dismissed and nothing opened.
                        if(response == null || response.getData() == null || response.getData().size() <= 0) {
                            dismissProgress();
                            return;
                        }

                        // Only the first returned detail is used; the chain starts at the front
                        // background and the dialog stays up until the chain ends.
                        new ImageDownloadTask(response.getData().get(0))
                                .execute(new String[]{response.getData().get(0).getBackground_front(), "bgfront"});
                    }

                    @Override
                    protected void error(RetrofitError error) {
                        dismissProgress();
                    }
                });
            } else {
                CardDetail cardDetail = cardStore.findCardDetail(card.getId());

                if (cardDetail != null) {
                    // Only the two backgrounds are checked, so the card opens even if its demo
                    // image file is missing; MainActivity receives the card through the CardId
                    // extra.
                    if (FileHelper.fileExists(cardDetail.getBackground_behind_local()) && FileHelper.fileExists(cardDetail.getBackground_front_local())) {
                        Intent i = new Intent(context, MainActivity.class);
                        i.putExtra("CardId", cardDetail.getId());
                        startActivity(i);
                    } else {
                        showProgress(getContext());
                        // Downloads all three images again into the stored detail, starting from
                        // the front background.
                        new ImageDownloadTask(cardDetail)
                                .execute(new String[]{cardDetail.getBackground_front(), "bgfront"});
                    }
                } else {
                    Toast.makeText(getContext(), "This card error, please choose card other", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
            Toast.makeText(getContext(), "card error 001 " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets status on every card whose id matches cardId ignoring case, so duplicates all change;
     * the tap handler then skips any card whose status is 1.
     */
    @Override
    public void onItem(String cardId, int status) {
        for (Card card: category.getCards()) {
            if (card.getId().equalsIgnoreCase(cardId)) {
                card.status = status;
            }
        }
    }

    /**
     * purchased is only set by this fragment's own billing handler, so billing is non-null
     * whenever the call runs. The fragment registers itself on the activity as cardFragment before
     * calling billing.a with the activity and the category key.
     */
    @OnClick(R.id.card_bt_purchase)
    void onClickedPurchase() {
        if (purchased) {
            activity.cardFragment = this;
            billing.a(getActivity(), CommonUtil.toCategoryKey(category.getId()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the billing processor first; only results it does not handle reach
        // the default handling.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Downloads one image per instance; the stage label picks which local field the result fills
     * and which download follows. Each stage builds a new task because an AsyncTask can be
     * executed only once.
     */
    private class ImageDownloadTask extends AsyncTask {

        CardDetail cardDetail;

        public ImageDownloadTask(CardDetail cardDetail) {
            this.cardDetail = cardDetail;
        }

        /**
         * url[0] is the address, url[1] the stage. The call runs synchronously on the worker
         * thread; an IOException, a non-success response or an undecodable body each give null,
         * which onBitmapLoaded treats as failure. try-with-resources closes the body stream.
         */
        protected Bitmap downloadBitmap(String... url) {
            // Written on the worker thread and read in onPostExecute on the main thread, which
            // AsyncTask runs after doInBackground.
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
            // execute receives the String[] itself as its varargs array, so this cast holds.
            String[] urls = (String[]) params;
            return downloadBitmap(urls);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBitmapLoaded((Bitmap) result);
        }

        /**
         * A failed image ends the download with a message; a screen left meanwhile ends it
         * without one.
         */
        protected void onBitmapLoaded(final Bitmap bitmap) {
            // Once detached, getContext and startActivity can no longer be used, so the chain
            // stops with no further writes.
            if (!isAdded()) {
                return;
            }
            if (bitmap != null) {
                // A detail fresh from the API is not in Realm yet, so its fields are set directly
                // and it is copied in only after all three images; a stored detail is managed, so
                // each setter must run inside a transaction.
                if (!cardStore.hasCardDetail(cardDetail.getId())) {
                    if (stage.equals("bgfront")) {

                        // The value saveImage returns becomes the local field that openCard later
                        // checks with fileExists.
                        cardDetail.setBackground_front_local(AppStorage.saveImage(cardDetail.getId(), bitmap));
                        new ImageDownloadTask(cardDetail).execute(new String[]{cardDetail.getBackground_behind(), "bgbehind"});

                    } else if (stage.equals("bgbehind")) {

                        cardDetail.setBackground_behind_local(AppStorage.saveImage(cardDetail.getId(), bitmap));
                        new ImageDownloadTask(cardDetail).execute(new String[]{cardDetail.getImage_behind_demo(), "demobehind"});

                    } else if (stage.equals("demobehind")) {

                        cardDetail.setImage_behind_demo_local(AppStorage.saveImage(cardDetail.getId(), bitmap));

                        // copyToRealm stores the detail with all three local fields; the adapter
                        // refresh lets the grid reflect the stored card before MainActivity opens.
                        realm.beginTransaction();
                        realm.copyToRealm(cardDetail);
                        realm.commitTransaction();

                        dismissProgress();
                        cardAdapter.notifyDataSetChanged();

                        Intent i = new Intent(context, MainActivity.class);
                        i.putExtra("CardId", cardDetail.getId());
                        startActivity(i);

                    }
                } else {
                    if (stage.equals("bgfront")) {
                        // Each stage commits on its own, so a failure at a later stage leaves the
                        // earlier images recorded.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                cardDetail.setBackground_front_local(AppStorage.saveImage(cardDetail.getId(), bitmap));
                            }
                        });
                        new ImageDownloadTask(cardDetail).execute(new String[]{cardDetail.getBackground_behind(), "bgbehind"});

                    } else if (stage.equals("bgbehind")) {

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                cardDetail.setBackground_behind_local(AppStorage.saveImage(cardDetail.getId(), bitmap));
                            }
                        });
                        new ImageDownloadTask(cardDetail).execute(new String[]{cardDetail.getImage_behind_demo(), "demobehind"});

                    } else if (stage.equals("demobehind")) {

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                cardDetail.setImage_behind_demo_local(AppStorage.saveImage(cardDetail.getId(), bitmap));
                            }
                        });
                        dismissProgress();
                        Intent i = new Intent(context, MainActivity.class);
                        i.putExtra("CardId", cardDetail.getId());
                        startActivity(i);
                    }
                }
            } else {
                // A failure at any stage ends the chain. For a fresh detail nothing has reached
                // Realm yet, so the next tap fetches it again from the API.
                dismissProgress();
                Toast.makeText(getContext(), R.string.mess_error_server, Toast.LENGTH_SHORT).show();
            }

        }
    }
}
