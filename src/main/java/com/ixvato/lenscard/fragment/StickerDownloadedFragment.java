/*
 * Lists the sticker files already saved in the sticker folder as a grid. Tapping one decodes it
 * into the shared BitmapSampler.pickedSticker and finishes the host activity with RESULT_OK.
 * onCreateView shows a loading state, wires an adapter to an empty list and starts a background
 * task that scans the folder. When the task finishes on the UI thread, the fragment switches to
 * either the empty message or the grid and refreshes the adapter. The adapter, the click handler
 * and the task all share the one list field.
 */
package com.ixvato.lenscard.fragment;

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
import com.ixvato.lenscard.adapter.StickerAdapter;
import com.ixvato.lenscard.util.BitmapSampler;
import com.ixvato.photopiclens.model.StickerItem;
import com.ixvato.photopiclens.utils.Constants;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerDownloadedFragment extends Fragment {
    @Bind(R.id.progress)
    AVLoadingIndicatorView loadingContent;
    @Bind(R.id.message)
    TextView emptyContentView;
    @Bind(R.id.contentsContainer)
    RelativeLayout contentsContainer;
    @Bind(R.id.sticker_gv)
    GridView mGvStickerDownload;
    private StickerAdapter adapter;
    /**
     * Filled by LoadStickersTask in the background and shown by the grid only after
     * notifyDataSetChanged.
     */
    private List<StickerItem> stickers;
    private enum LoadState {
        LOADING, EMPTY, CONTENT
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the XML root's layout parameters are not resolved against
        // the container.
        View mView = inflater.inflate(R.layout.fragment_stickers, null);
        ButterKnife.bind(this, mView);
        showState(LoadState.LOADING);
        stickers = new ArrayList<>();
        adapter = new StickerAdapter(false, stickers, getActivity());
        mGvStickerDownload.setAdapter(adapter);
        mGvStickerDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sticker id is appended to the sticker folder path to find the file to
                // decode.
                String sticker = stickers.get(position).getId();
                // If the file vanished since listing, the activity still finishes with RESULT_OK
                // but pickedSticker is left as it was.
                if (fileExists(Constants.FolderSticker, sticker)) {
                    BitmapSampler.pickedSticker = BitmapSampler.decodeFile(Constants.FolderSticker + sticker);
                }
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        new LoadStickersTask().execute();
        return mView;
    }

    /**
     * Joins the two strings with no separator, so filePath must end with a path separator; for
     * example "dir/" + "a.png" checks dir/a.png.
     */
    public static Boolean fileExists(String filePath, String img) {
        return new File(filePath + img).exists();
    }
    /**
     * Exactly one of the three views is visible in each state.
     */
    private void showState(LoadState state) {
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
     * Scans the folder on a background thread and reports on the UI thread.
     */
    class LoadStickersTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                File folder = new File(Constants.FolderSticker);
                // listFiles returns null if the folder is missing or unreadable; the loop then
                // throws, the outer catch logs it, and the list stays empty, so the empty state is
                // shown.
                File[] files = folder.listFiles();
                for (File file : files) {
                    try {
                        String name = file.getName();
                        String path = Constants.FolderSticker + name;
                        // Thumbnails are expected under the same name in the thumbnail folder;
                        // only the sticker file itself is checked for existence.
                        String thumbPath = Constants.FolderThumbsSticker + name;

                        File stickerFile = new File(path);
                        if (stickerFile.exists()) {
                            StickerItem stickerItem = new StickerItem(false, name, path, thumbPath);
                            stickers.add(stickerItem);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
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
            try {
                // An empty scan shows the empty message instead of an empty grid.
                if (stickers == null || stickers.size() == 0) {
                    showState(LoadState.EMPTY);
                    return;
                } else {
                    showState(LoadState.CONTENT);
                    // Items were added to the list directly, so the adapter has to be told before
                    // the grid shows them.
                    adapter.notifyDataSetChanged();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

}
