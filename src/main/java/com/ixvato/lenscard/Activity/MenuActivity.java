/*
 * Runs the menu screen. It picks the free or pro layout and title, runs a remote version check,
 * and opens other screens or store pages from its buttons. In the free build onCreate first
 * initialises StartApp ads. It then sets up PagerHelper and copies any card list kept in the app
 * session into Realm when the Realm store holds no cards. onResume attaches the slider adapter and
 * restarts auto-scrolling each time the screen returns, while indicatorAttached ensures the
 * indicator is linked to the pager only once.
 */
package com.ixvato.lenscard.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.ixvato.lenscard.custom.AutoScrollViewPager;
import com.ixvato.lenscard.custom.PagerHelper;
import com.ixvato.lenscard.fragment.SliderFragment;
import com.ixvato.lenscard.model.CardData;
import com.ixvato.lenscard.model.MyAppObject;
import com.ixvato.lenscard.network.MyCallback;
import com.ixvato.lenscard.network.MyResponse;
import com.ixvato.lenscard.repository.RealmStore;
import com.ixvato.lenscard.util.CommonUtil;
import com.ixvato.lenscard.util.PermissionHelper;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit.RetrofitError;

public class MenuActivity extends BaseActivity {


    @Bind(R.id.pagerBanner)
    AutoScrollViewPager pager;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    /**
     * Created in onCreate but handed to the pager only in onResume, so the pager has no adapter
     * before the first resume.
     */
    SliderPagerAdapter pagerAdapter;
    /**
     * Passed as the first argument of the getVersion request, so free and pro builds send
     * different strings.
     */
    String title;
    private final int newCardRequestCode = 2000;
    /**
     * Becomes true once the indicator has been linked to the pager, which stops later resumes from
     * linking it again.
     */
    boolean indicatorAttached;
    /**
     * Updated on every page selection; -1 means no page has been selected yet.
     */
    int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each branch loads its layout before ButterKnife.bind runs below, and both layouts must
        // carry the same bound ids.
        if (!MyApplication.getInstance().isProVersion()) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
            setContentView(R.layout.activity_menu);
            title = getString(R.string.app_name_update);
        } else {
            setContentView(R.layout.activity_menu_pro);
            title = getString(R.string.app_name_update_pro);
        }
        ButterKnife.bind(this);
        pagerAdapter = new SliderPagerAdapter(getFragmentManager());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        try {
            if (MyApplication.getInstance().isProVersion()) {
                ((LinearLayout) findViewById(R.id.adsLayout)).setVisibility(View.GONE);
            }
            LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adViewArea);
            adManager.showBanner(this, adsLayout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        new PermissionHelper(this);

        // Check network
        if (!CommonUtil.isNetworkAvailable(this)) {
            showToastResource(R.string.message_error_network);
        } else {
            MyApplication.getInstance().getApi().getVersion(title, new MyCallback<MyAppObject>() {
                @Override
                protected void success(MyResponse<MyAppObject> response) {
                    try {
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            // The first record's version string is parsed as an integer, and only
                            // a value above 27 shows the update dialog: "28" shows it, "27" does
                            // not. A non-numeric string throws NumberFormatException, which the
                            // catch below prints, so no dialog appears.
                            if (Integer.parseInt(response.getData().get(0).getVersion()) > 27) {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MenuActivity.this);
                                builder.setTitle(MenuActivity.this.getString(R.string.update_title));
                                // The server's message is used when it is present and non-empty;
                                // otherwise the bundled update_message string is shown.
                                if (response.getData().get(0).getMessage() != null && response.getData().get(0).getMessage().length() > 0 )
                                {
                                    builder.setMessage(response.getData().get(0).getMessage());
                                } else {
                                    builder.setMessage(MenuActivity.this.getString(R.string.update_message));
                                }
                                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        String link = "market://details?id=com.ixvato.LensCard";
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                });

                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        finish();
                                    }
                                });
                                // The dialog cannot be dismissed with back or an outside tap, so
                                // the user must pick Update, which opens the store page, or
                                // Cancel, which finishes this activity.
                                builder.setCancelable(false);
                                builder.create().show();
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                // A failed request is ignored, so the menu works normally without a version
                // answer.
                @Override
                protected void error(RetrofitError error) {

                }
            });
        }
        try {
            // PagerHelper is initialised, started, given settings and a listener whose callbacks
            // are empty. Any exception is printed so the menu still opens.
            PagerHelper.init(this);
            PagerHelper.start(this);
            PagerHelper.setSettings(new PagerHelper.PagerSettings(3, 5));
            PagerHelper.setListener(new PagerHelper.PagerListener() {
                @Override
                public void onShow() {

                }
                @Override
                public void onConfirm() {

                }
                @Override
                public void onCancel() {

                }

            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            List<CardData> cardSession = MyApplication.getInstance().getAppSession().loadUserData();
            // Session cards are copied only when Realm holds none, so existing cards are never
            // mixed with session data. The session is cleared only after the commit, so a failure
            // before that point leaves the session copy for a later attempt.
            if (cardSession != null && cardSession.size() > 0) {
                if (RealmStore.getInstance(this).listCards() == null || RealmStore.getInstance(this).listCards().size() == 0) {
                    realm.beginTransaction();
                    realm.copyToRealm(cardSession);
                    realm.commitTransaction();
                    MyApplication.getInstance().getAppSession().clearUserData();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Adapter, offscreen limit, start page and auto-scroll are reapplied on every resume;
            // setCurrentItem(1) selects the second page.
            if (pager != null && pagerAdapter != null) {
                pager.setAdapter(pagerAdapter);
                pager.setOffscreenPageLimit(3);
                pager.setCurrentItem(1);
                if (!indicatorAttached) {
                    indicator.setViewPager(pager);
                    indicatorAttached = true;
                }
                pager.setInterval(4000);
                pager.startAutoScroll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.menu_btn_new_card)
    public void onClickedNewCard() {
        try {
            // When cards exist the user goes straight to ListCardActivity. Otherwise UserActivity
            // is opened first, and onActivityResult continues to ListCardActivity only if it
            // returns RESULT_OK.
            if (cardDatabase.hasCards()) {
                Intent cardIntent = new Intent(this, ListCardActivity.class);
                startActivity(cardIntent);
            } else {
                Intent intent = new Intent(this, UserActivity.class);
                startActivityForResult(intent, newCardRequestCode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.menu_btn_new_user)
    public void onClickedNewUser() {
        Intent intent = new Intent(this, ListUserActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.menu_btn_my_cards)
    public void onClickedMyCards() {
        Intent intent = new Intent(this, MyCardsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.menu_btn_feedback)
    public void onClickedRateIt() {
        try {
            // If no installed app can open a market URI, startActivity throws. The catch prints
            // the exception and the tap does nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixvato.LensCard"));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.menu_btn_invite_friends)
    public void onClickedInviteFriends() {
        try {
            String shareBody = "";
            // The two texts differ only in mentioning the pro version. Uri.parse(...).toString()
            // gives back the same string it was given.
            if (MyApplication.getInstance().isProVersion())
                shareBody = Uri.parse("Create your business card in 5 minutes with PRO version \nhttps://play.google.com/store/apps/details?id=com.ixvato.LensCard").toString();
            else
                shareBody = Uri.parse("Create your business card in 5 minutes! \nhttps://play.google.com/store/apps/details?id=com.ixvato.LensCard").toString();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // createChooser lets the user pick which app receives the plain-text invitation.
            startActivity(Intent.createChooser(sharingIntent, "Invite Friends!"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @OnClick(R.id.menu_btn_pro_version)
    public void onClickedProVersion() {
        try {
            // Like the rate button, a missing handler for the market URI is caught and printed,
            // leaving the tap without effect.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixvato.LensCardpro"));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the newCardRequestCode launch moves on to ListCardActivity;
        // any other result leaves the menu showing.
        if (resultCode == RESULT_OK && requestCode == newCardRequestCode) {
            Intent cardIntent = new Intent(this, ListCardActivity.class);
            startActivity(cardIntent);
        }
    }

    /**
     * GONE, unlike INVISIBLE, also removes the indicator from the layout so it takes no space.
     */
    public void setIndicatorVisible(boolean visible) {

        if (visible) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the whole process with System.exit(0) rather than finishing only this
        // activity.
        System.exit(0);
    }

    /**
     * Supplies the slider pages. Each position gets a new SliderFragment built from that index.
     */
    class SliderPagerAdapter extends FragmentPagerAdapter {
        public SliderPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return SliderFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null for every position, so no page has a title.
            return null;
        }

        @Override
        public int getCount() {
            // The pro flag is read on every call, giving one page for pro and three otherwise.
            if (MyApplication.getInstance().isProVersion())
                return 1;
            else
                return 3;
        }
    }
}
