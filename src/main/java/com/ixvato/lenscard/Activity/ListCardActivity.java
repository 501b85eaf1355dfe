/*
 * Builds the template screen once the category request to the server ends. The loading dialog
 * covers the request. On success the returned list replaces the empty one; on failure an error
 * toast shows. Either way, showPages gives the pager a fresh adapter, and the tab strip reads its
 * tabs from it. The adapter reads categories each time it is asked, so the list must be in place
 * before showPages runs. Billing results reach the page kept in cardFragment through
 * onActivityResult.
 */
package com.ixvato.lenscard.Activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.custom.PagerSlidingTabStrip;
import com.ixvato.lenscard.fragment.CardFragment;
import com.ixvato.lenscard.fragment.CardOfflineFragment;
import com.ixvato.lenscard.model.Category;
import com.ixvato.lenscard.network.MyCallback;
import com.ixvato.lenscard.network.MyResponse;
import com.ixvato.lenscard.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Card templates: one tab per card category from the server, each a CardFragment grid, and a last
 * "Downloaded" tab with the cards stored on the device. Without the server only that tab shows.
 */
public class ListCardActivity extends BaseActivity {

    /**
     * The category page that started a purchase; set by CardFragment, it gets the billing result.
     */
    public CardFragment cardFragment;

    PagerSlidingTabStrip tabs;
    ViewPager pager;
    List<Category> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_card);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        showLoading("Loading...");
        // Type 1 asks for the card categories.
        MyApplication.getInstance().getApi().getCategoryBackground(CommonUtil.generateToken(), 1,
                new MyCallback<Category>() {
                    @Override
                    protected void success(MyResponse<Category> response) {
                        dismissLoading();
                        // A null response or null data keeps the empty list, which leaves only the
                        // Downloaded tab.
                        if (response != null && response.getData() != null) {
                            categories = response.getData();
                        }
                        showPages();
                    }

                    @Override
                    protected void error(RetrofitError error) {
                        dismissLoading();
                        showToastResource(R.string.mess_error_server);
                        // Pages are built even after a server error, so the Downloaded tab is
                        // still there.
                        showPages();
                    }
                });
    }

    void showPages() {
        pager.setAdapter(new CategoryPagerAdapter(getFragmentManager()));
        tabs.setViewPager(pager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first. The superclass gets a result only if
        // billing does not handle it, or if there is no purchasing page or no billing.
        if (cardFragment == null || cardFragment.billing == null
                || !cardFragment.billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A page per category, then the downloaded cards.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions below the category count map to the categories in order. With 3
            // categories, positions 0 to 2 are category pages and position 3 is the Downloaded
            // page.
            if (position < categories.size()) {
                return CardFragment.newInstance(categories.get(position));
            }
            return CardOfflineFragment.newInstance();
        }

        @Override
        public int getCount() {
            // One more than the number of categories, for the Downloaded page, so the count is at
            // least 1 even with no categories.
            return categories.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < categories.size()) {
                return categories.get(position).getNameType();
            }
            return "Downloaded";
        }
    }
}
