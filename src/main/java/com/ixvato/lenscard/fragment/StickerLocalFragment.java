/*
 * Works in three steps. onCreateView shows the loading state and sets the grid click handler, then
 * a background task lists the asset names. On the UI thread, completion either shows the empty
 * message or creates the adapter and shows the grid. The task writes the asset name array and the
 * click handler reads it, indexing it by grid position.
 */
package com.ixvato.lenscard.fragment;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.app.Activity;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.adapter.StickerAssetAdapter;
import com.ixvato.lenscard.util.BitmapSampler;
import com.ixvato.lenscard.util.FileHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.InputStream;

/**
 * Lists sticker images bundled under the logo/image assets path; picking one decodes it into the
 * shared pickedSticker and finishes with RESULT_OK.
 */
public class StickerLocalFragment extends Fragment {
    @Bind(R.id.progress)
    AVLoadingIndicatorView loadingContent;
    @Bind(R.id.message)
    TextView emptyContentView;
    @Bind(R.id.contentsContainer)
    RelativeLayout contentsContainer;
    @Bind(R.id.sticker_gv)
    GridView mGvStickerLocal;

    /**
     * Null until the task finishes, and it stays null if listing fails.
     */
    String[] assetNames;
    StickerAssetAdapter adapter;

    private enum ViewState {
        LOADING, EMPTY, CONTENT
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no arguments; the fragment needs nothing beyond its host activity.
     */
    public static Fragment newInstance() {
        StickerLocalFragment stickerLocalFragment = new StickerLocalFragment();
        return stickerLocalFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the XML root's layout parameters are not resolved against
        // the container.
        View mView = inflater.inflate(R.layout.fragment_stickers, null);
        ButterKnife.bind(this, mView);
        showState(ViewState.LOADING);
        mGvStickerLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    AssetManager assetManager = getActivity().getAssets();
                    // The grid position is used as an index into assetNames, so the click relies
                    // on the adapter listing items in that array's order.
                    InputStream istream = assetManager.open(assetNames[position]);
                    BitmapSampler.pickedSticker = BitmapFactory.decodeStream(istream);
                    // Closed after decoding. If opening or decoding throws, the catch only logs it
                    // and the activity stays open.
                    istream.close();
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        new LoadLocalStickersTask().execute();
        return mView;
    }
    private void showState(ViewState state) {
        try {
            switch (state) {
                case LOADING:
                    contentsContainer.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.VISIBLE);
                    break;
                case EMPTY:
                    contentsContainer.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.VISIBLE);
                    loadingContent.setVisibility(View.GONE);
                    break;
                case CONTENT:
                    contentsContainer.setVisibility(View.VISIBLE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Lists the assets on a background thread and updates the views on the UI thread.
     */
    private class LoadLocalStickersTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {
            try {
                // Any exception here leaves assetNames null, which completion treats the same as
                // an empty list.
                assetNames = FileHelper.listAssets(getActivity(), "logo/image");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            showResult(aVoid);
        }
        protected void showResult(Void result) {
            super.onPostExecute(result);
            try {
                if (assetNames == null || assetNames.length == 0) {
                    showState(ViewState.EMPTY);
                } else {
                    showState(ViewState.CONTENT);
                    // The adapter is created only once names exist, so in the empty state the grid
                    // has no adapter.
                    adapter = new StickerAssetAdapter(getActivity());
                    mGvStickerLocal.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}
