/*
 * Shows sticker sources in a ViewPager under a PagerSlidingTabStrip and keeps the last selected
 * page in a static field, so that opening the screen again returns to that page. onCreate binds
 * the views and sets up ads, then attaches the adapter and the page listener before linking the
 * tab strip to the pager. The back button finishes with no result, and the gallery button finishes
 * with result code 1009 for the calling screen.
 */
package com.ixvato.lenscard.Activity;

import android.content.Context;
import android.os.Bundle;
import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.custom.PagerSlidingTabStrip;
import com.ixvato.lenscard.fragment.StickerLocalFragment;

public class StickerActivity extends BaseActivity  {

    private Context context;

    /**
     * Static, so the value is shared by every instance and lasts as long as the process; it
     * changes only in onPageSelected.
     */
    public static int selectedPage = 0;

    @Bind(R.id.indicator)
    PagerSlidingTabStrip tab;
    @Bind(R.id.pager)
    ViewPager pager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_sticker);
        ButterKnife.bind(this);


        setupAds();
        try {
            // The adapter is attached before setCurrentItem and setViewPager, both of which act on
            // the pager's pages.
            pager.setAdapter(new StickerPagerAdapter(getFragmentManager()));
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectedPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The adapter reports a single page, so onPageSelected can only store 0 and the
            // restored index is 0 in practice.
            if (selectedPage >= 0) {
                pager.setCurrentItem(selectedPage);
            }
            tab.setTextColorResource(R.color.White);
            tab.setViewPager(pager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /*--* Ads region *--*/

    private void setupAds() {

        // A failure while finding the ad views is logged, and onCreate carries on with the pager
        // setup.
        try {
            /*Pro user*/
            if (MyApplication.getInstance().isProVersion()) {
                LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
                adsLayout.setVisibility(View.GONE);
            }

            LinearLayout adViewArea = (LinearLayout) findViewById(R.id.adViewArea);
            adManager.showBanner(this, adViewArea);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.back)
    void onBackClicked() {
        finish();
    }

    /**
     * 1009 is neither RESULT_OK nor RESULT_CANCELED, so the caller has to compare against this
     * exact value.
     */
    @OnClick(R.id.bt_open_gallery)
    void openGallery() {
        // lets the calling screen open the gallery
        setResult(1009);
        finish();
    }


    /**
     * A single page. getItem returns a fresh StickerLocalFragment for position 0 and null for any
     * other position, which is never requested while getCount returns 1.
     */
    class StickerPagerAdapter extends FragmentPagerAdapter {

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return StickerLocalFragment.newInstance();

            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab label for position 0; any other position has no title.
            switch (position) {
                case 0:
                    return "Local Logo";
            }
            return null;
        }
    }
}
