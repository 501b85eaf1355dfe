/*
 * Builds a background chooser inside a given container, with a list of categories and a grid
 * showing one category's backgrounds. The constructor inflates the layout, attaches it to the
 * parent and wires the grid, then calls setupTypeList, which wires the category list and starts
 * loadCategories. When the server answers with status 0 and at least one category, the first
 * category is shown. Tapping a category swaps the grid's adapter; tapping a grid cell hides the
 * container and passes the current category id and chosen item to the listener. categories,
 * backgrounds and selectedCategoryId are shared by these callbacks and stay null until a load
 * succeeds.
 */
package com.ixvato.lenscard.myView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.adapter.CategoryAdapter;
import com.ixvato.lenscard.adapter.ImageListAdapter;
import com.ixvato.lenscard.model.Category;
import com.ixvato.lenscard.model.ItemInfo;
import com.ixvato.lenscard.network.MyCallback;
import com.ixvato.lenscard.network.MyResponse;
import com.ixvato.lenscard.util.CommonUtil;

import java.util.List;

import retrofit.RetrofitError;

public class BackgroundPicker {
    ListView typeListView;
    GridView gridView;
    List<Category> categories;
    CategoryAdapter categoryAdapter;
    List<ItemInfo> backgrounds;
    ImageListAdapter backgroundAdapter;
    String selectedCategoryId;
    View rootView;
    private Context context;
    private BackgroundSelectListener listener;

    public BackgroundPicker (final Context context, final ViewGroup parent, BackgroundSelectListener listener) {
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so layout params declared on the layout's top element are
        // dropped. The view takes the default params that parent.addView assigns.
        rootView = inflater.inflate(R.layout.view_list_bground, null);
        gridView = (GridView) rootView.findViewById(R.id.view_list_bg_Gridv);

        parent.addView(rootView);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Hides the whole parent container, not just this picker's rootView, before
                // reporting. position indexes the backgrounds list that backs the grid's current
                // adapter.
                parent.setVisibility(View.GONE);
                BackgroundPicker.this.listener.onBackgroundSelected (selectedCategoryId, backgrounds.get(position));
            }
        });

        // Must run after gridView is found, because the category click handler and the load
        // callback both set its adapter.
        setupTypeList();
    }

    public void setupTypeList () {
        typeListView = (ListView) rootView.findViewById(R.id.view_background_lv_type_bg);

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedCategoryId = categories.get(position).getId();

                // The grid contents and selectedCategoryId are replaced together, so a later grid
                // tap reports the category its item came from.
                backgrounds = categories.get(position).getBackgrounds();
                backgroundAdapter = new ImageListAdapter(context, backgrounds);
                gridView.setAdapter(backgroundAdapter);
            }
        });

        loadCategories();
    }

    public void loadCategories () {
        MyApplication.getInstance().getApi().getCategoryBackground(CommonUtil.generateToken(),
                2,
                new MyCallback<Category>() {
                    @Override
                    protected void success(MyResponse<Category> response) {
                        // A nonzero status, null data or an empty list leaves both views without
                        // adapters. They then show no items, so neither reacts to taps.
                        if (response.getStatus() == 0 && response.getData() != null && response.getData().size() > 0) {
                            categories = response.getData();

                            categoryAdapter = new CategoryAdapter (categories, context);
                            typeListView.setAdapter(categoryAdapter);

                            // show the first category
                            backgrounds = categories.get(0).getBackgrounds();
                            selectedCategoryId = categories.get(0).getId();
                            backgroundAdapter = new ImageListAdapter (context, backgrounds);
                            gridView.setAdapter(backgroundAdapter);
                        }
                    }

                    // A failed request changes no state and nothing retries. Calling
                    // loadCategories again issues a new request.
                    @Override
                    protected void error(RetrofitError error) {
                    }
                });
    }

    /**
     * An abstract class rather than an interface, so callers must subclass it and implement
     * onBackgroundSelected.
     */
    public abstract static class BackgroundSelectListener {
        public abstract void onBackgroundSelected (String catId, ItemInfo background);
    }
}
