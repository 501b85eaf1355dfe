/*
 * Lists saved cards, read from files in the card store's root folder and ordered newest first, and
 * opens the chosen one in MainActivity. onCreate binds views, installs the row click handler and
 * sets up the banner. onResume rescans the folder, rebuilds the cards list and installs a new
 * adapter over it. The click handler indexes that same list by row position, so rows and entries
 * line up.
 */
package com.ixvato.lenscard.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.adapter.MyCardsAdapter;
import com.ixvato.lenscard.model.Card;
import com.ixvato.lenscard.model.SecureValue;
import com.ixvato.lenscard.storage.CardFileStore;
import com.ixvato.lenscard.util.FileHelper;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyCardsActivity extends BaseActivity {
    @Bind(R.id.mycard_listview)
    ListView mLvMyCards;
    /**
     * One SecureValue per listed file, in display order; replaced as a whole on each resume.
     */
    ArrayList<SecureValue> cards;
    Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards);
        ButterKnife.bind(this);
        activityContext = this;
        setupItemClickListener();

        try {
            if (MyApplication.getInstance().isProVersion()) {
                ((LinearLayout) findViewById(R.id.adsLayout)).setVisibility(View.GONE);
            }
            LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adViewArea);
            adManager.showBanner(this, adsLayout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The list is rebuilt on every resume so files saved or removed elsewhere show up; with
            // no valid file, or no folder, the list is empty.
            File folder = new File(CardFileStore.getRootDir());
            File[] listOfFiles = folder.listFiles();
            cards = new ArrayList<>();

            if (listOfFiles != null && listOfFiles.length > 0) {
                // LASTMODIFIED_REVERSE puts the most recently modified file first: files modified
                // at times 10, 30 and 20 are listed as 30, 20, 10.
                Arrays.sort(listOfFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (int i = 0; i < listOfFiles.length; i++) {
                    SecureValue card = new SecureValue(listOfFiles[i].getName());
                    // Every file name becomes a SecureValue, but only those for which
                    // hasBehindImage(name) is true are listed; the rest are skipped without
                    // notice.
                    if(card.hasBehindImage(listOfFiles[i].getName())){
                        cards.add(card);
                    }
                }
            }
            MyCardsAdapter myCardsAdapter = new MyCardsAdapter(this, cards);
            mLvMyCards.setAdapter(myCardsAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs in onCreate before cards exists. The listener reads cards only when a row is tapped,
     * which happens after onResume has filled it.
     */
    public void setupItemClickListener() {
        try {
            mLvMyCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        if (view.getId() == R.id.item_mycards_bt_delete) {
                            showToast("delete");
                        }

                        SecureValue myCard = cards.get(position);
                        Card card = new Card();
                        // The back image, the front image and the data JSON must all exist. If any
                        // is missing the user gets a toast and nothing opens.
                        if (!FileHelper.fileExists(myCard.getBgBehindPath()) || !FileHelper.fileExists(myCard.getBgFrontPath()) || !FileHelper.fileExists(myCard.getDataJsonPath())) {
                            showToast("This card error, please choose card other");
                        } else {
                            // The Card is filled from the stored paths and loaded data, marked as
                            // one of the user's own cards, and given the stamp as its id. It is
                            // then passed to MainActivity under the "objCard" extra.
                            card.setPathFileBgBehindSdCard(myCard.getBgBehindPath());
                            card.setPathFileBgFrontSdCard(myCard.getBgFrontPath());
                            card.setData(myCard.loadData());
                            card.setMyCard(true);
                            card.setId(myCard.getStamp());
                            Intent i = new Intent(activityContext, MainActivity.class);

                            i.putExtra("objCard", card);
                            startActivity(i);
                        }

                    } catch (Exception ex) {
                        // Any exception while loading the card is printed and its text shown in a
                        // toast, rather than propagating out of the click handler.
                        ex.printStackTrace();
                        showToast("My Card error 001 " + ex.toString());
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @OnClick(R.id.mycards_btn_back)
    public void backOnclick() {
        finish();
    }
}
