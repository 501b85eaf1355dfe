/*
 * Shows a grid of stickers loaded from the app API and switches between a loading, an empty and a
 * content view. onCreateView binds the views, shows the loading state, builds the grid over a
 * shared list and then requests the list; the callback appends to that list and refreshes the
 * adapter. A tap first fetches a missing thumbnail in the background. If the sticker file is
 * already stored, it is decoded at once; otherwise a StickerDownloadTask runs, and on completion
 * it sets the result and finishes the host activity. Both task types use the StickerActivity
 * captured in onAttach.
 */
package com.ixvato.lenscard.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.ixvato.lenscard.Activity.StickerActivity;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.adapter.StickerAdapter;
import com.ixvato.lenscard.util.BitmapSampler;
import com.ixvato.lenscard.util.FileHelper;
import com.ixvato.photopiclens.model.StickerItem;
import com.ixvato.photopiclens.network.FotosCallback;
import com.ixvato.photopiclens.network.FotosResponse;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Fragment that lists online stickers in a grid and, on tap, hands the chosen sticker bitmap back
 * through BitmapSampler.pickedSticker before finishing the hosting activity.
 */
public class StickerOnlineFragment extends Fragment {

    /**
     * The generated binder assigns these four views during onCreateView, and they stay null until
     * then.
     */
    @Bind(R.id.progress)
    AVLoadingIndicatorView loadingContent;
    @Bind(R.id.message)
    TextView emptyContentView;
    @Bind(R.id.contentsContainer)
    RelativeLayout contentsContainer;

    @Bind(R.id.sticker_gv)
    GridView mGvStickerOnline;
    private StickerAdapter adapter;
    /**
     * The adapter gets this same list object, so appending to it and calling notifyDataSetChanged
     * updates the grid, and a tap position indexes it directly.
     */
    private List<StickerItem> stickers;
    /**
     * Set in onAttach. The download tasks and the error callback use it for the loading indicator,
     * toasts and finishing.
     */
    private StickerActivity activity;
    String categoryId;

    /**
     * Each state in setViewState leaves exactly one of the three views visible.
     */
    private enum ViewState {
        LOADING, EMPTY, CONTENT
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View convertView = inflater.inflate(R.layout.fragment_stickers, null);
        ButterKnife.bind(this, convertView);
        // The loading indicator stays visible until the API callback switches to CONTENT or EMPTY.
        setViewState(ViewState.LOADING);

        // Throws if the fragment was created without arguments.
        categoryId = getArguments().getString("CategoryId");
        // This must run before loadStickers, because the callback writes into the list and adapter
        // that initGrid creates.
        initGrid();
        // The sticker list call takes no category, so the list is requested for any category id.
        loadStickers();
        return convertView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        this.activity = (StickerActivity) activity;
    }

    /*initGrid*/
    public void initGrid() {
        // A fresh list and adapter are built on each call, which replaces any items shown before.
        stickers = new ArrayList<>();
        adapter = new StickerAdapter(true, stickers, getActivity());
        mGvStickerOnline.setAdapter(adapter);
        mGvStickerOnline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                StickerItem stickerItem = stickers.get(position);
                final String id = stickerItem.getId();
                String url = stickerItem.getImage();
                String urlThumb = stickerItem.getThumb();

                // The thumbnail download runs on its own and does not affect how the tap is
                // handled below.
                if (!FileHelper.fileExistsIn(Constants.FolderThumbsSticker, id)) {
                    new ThumbDownloadTask().execute(urlThumb, id);
                }
                // When the sticker is already stored, it is decoded on the main thread and the
                // activity finishes without any network request.
                if (FileHelper.fileExistsIn(Constants.FolderSticker, id)) {
                    BitmapSampler.pickedSticker = BitmapSampler.decodeFile(Constants.FolderSticker + id);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // The arguments go in url, id order, which download reads as urls[0] and
                    // urls[1].
                    new StickerDownloadTask().execute(url, id);
                }
            }
        });
    }

    /*load Stickers*/
    public void loadStickers() {
        MyApplication.getInstance().getApi().getStickerList(new FotosCallback<StickerItem>() {
            @Override
            protected void success(FotosResponse<StickerItem> response) {
                // A message code of 0 takes the success path; any other code shows the server
                // error text in the empty view.
                if (response.getMessage() == 0) {
                    // When the code is 0 but the data is null, no state change happens, so the
                    // loading indicator stays on screen.
                    if (response.getData() != null) {
                        setViewState(ViewState.CONTENT);
                        List<StickerItem> stickerItems = response.getData();
                        // Items are appended rather than replaced, so they add to whatever the
                        // shared list already holds.
                        stickers.addAll(stickerItems);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    setViewState(ViewState.EMPTY);
                    emptyContentView.setText(getString(R.string.mess_error_server));
                }
            }

            @Override
            protected void error(RetrofitError error) {
                // A transport failure shows a toast and the empty view with the same message.
                activity.showToast(getString(R.string.mess_error_server));
                setViewState(ViewState.EMPTY);
                emptyContentView.setText(getString(R.string.mess_error_server));
            }
        });
    }


    /**
     * Any exception here, such as a view that is still null, is printed and can leave the
     * visibility partly updated.
     */
    private void setViewState(ViewState state) {
        try {
            switch (state) {
                case LOADING:
                    contentsContainer.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.VISIBLE);
                    break;
                case CONTENT:
                    contentsContainer.setVisibility(View.VISIBLE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.GONE);
                    break;
                case EMPTY:
                    contentsContainer.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.VISIBLE);
                    loadingContent.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class StickerDownloadTask extends AsyncTask<String, Void, Void> {

        /**
         * These fields carry the request values from the worker thread to applyResult on the main
         * thread; they are empty until download runs.
         */
        String stickerId = "";
        String imageUrl = "";
        /**
         * Set only when decoding the response stream gives a bitmap; it stays null on any
         * exception.
         */
        Bitmap bitmap;

        @Override
        @SuppressLint("NewApi")
        protected Void doInBackground(String... urls) {
            // Runs on the worker thread. The Void result is always null, so the outcome is passed
            // through the fields instead.
            return download(urls);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after download.
            applyResult(result);
        }

        @Override
        protected void onPreExecute() {
            // Paired with the dismissLoading call at the end of applyResult, which runs on every
            // path.
            activity.showLoading("Loading...");
            super.onPreExecute();
        }

        @SuppressLint("NewApi")
        protected Void download(String... urls) {
            imageUrl = urls[0];
            stickerId = urls[1];
            HttpURLConnection connection = null;
            try {
                File folder = new File(Constants.FolderSticker);
                // The result of mkdirs is ignored. If the folder can't be made, creating the file
                // throws and the outer catch handles it.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                URL url = new URL(imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[1024];
                // When no SD card is available, nothing is saved, and only the bitmap decoded from
                // the stream can complete the pick.
                if (Utils.checkSdcardAvailable()) {
                    final File f = new File(Constants.FolderSticker, stickerId);
                    // createNewFile returns false when the file already exists, for example from
                    // an earlier task for the same id. In that case the stream is not copied and
                    // the existing file is kept.
                    if (f.createNewFile()) {
                        // A copy that fails leaves no partial file, so a later tap downloads again.
                        try (FileOutputStream fos = new FileOutputStream(f)) {
                            int len = 0;
                            // read returns -1 at end of stream, which ends the copy.
                            while ((len = in.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        } catch (Exception e) {
                            f.delete();
                            // The rethrow reaches the outer catch. There the error is printed, the
                            // connection is still closed in finally, and bitmap stays null.
                            throw e;
                        }
                    }
                }
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is closed on both success and failure.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        /**
         * Checks the in-memory bitmap first, then the saved file; both paths set RESULT_OK and
         * finish. When neither exists, only a toast is shown and the activity stays open.
         */
        protected void applyResult(Void result) {
            try {
                if (bitmap != null) {
                    BitmapSampler.pickedSticker = bitmap;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (FileHelper.fileExistsIn(Constants.FolderSticker, stickerId)) {
                    BitmapSampler.pickedSticker = BitmapSampler.decodeFile(Constants.FolderSticker + stickerId);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.showToast("Download error...");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This sits outside the try, so the loading indicator is dismissed even when the
            // result handling throws.
            activity.dismissLoading();
            super.onPostExecute(result);

        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

    /**
     * Saves a sticker thumbnail to the thumbs folder and has no UI callbacks. Unlike the sticker
     * task, it writes without checking SD card availability, and any failure is only printed.
     */
    class ThumbDownloadTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            return downloadThumb(strings);
        }

        /**
         * Expects urls[0] to be the thumbnail URL and urls[1] the sticker id used as the file
         * name.
         */
        protected Void downloadThumb(String... urls) {
            HttpURLConnection connection = null;
            try {
                String imageUrl = urls[0];
                String stickerId = urls[1];
                File folder = new File(Constants.FolderThumbsSticker);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                URL url = new URL(imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[1024];
                // The file is named by sticker id, which matches the check in the tap handler that
                // decides whether this task runs.
                final File f = new File(Constants.FolderThumbsSticker, stickerId);
                // An existing thumbnail file is left untouched; a copy that fails leaves none.
                if (f.createNewFile()) {
                    try (FileOutputStream fos = new FileOutputStream(f)) {
                        int len = 0;
                        while ((len = in.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    } catch (Exception e) {
                        f.delete();
                        throw e;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }
    }
}
