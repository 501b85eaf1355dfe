/*
 * Shows the stored cards as a swipeable list. Tapping a row opens UserActivity for that card,
 * swiping reveals a delete option confirmed by a dialog, and the add button opens UserActivity for
 * a new entry. onCreate builds the list adapter from cardDatabase.listCards(), configures the
 * RecyclerTouchListener, and shows the banner unless the pro flag is set. onResume and onPause
 * attach and detach that listener. A deletion, or a RESULT_OK return from UserActivity, replaces
 * the adapter with a fresh one read from the database. dispatchTouchEvent also forwards every
 * touch to whatever TouchInterceptor was last passed to setTouchInterceptor.
 */
package com.ixvato.lenscard.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.adapter.UserListAdapter;
import com.ixvato.lenscard.adapter.UserRecyclerAdapter;
import com.ixvato.lenscard.custom.touch.RecyclerTouchListener;
import com.ixvato.lenscard.custom.touch.TouchInterceptor;
import com.ixvato.lenscard.model.CardData;

import io.realm.Realm;

public class ListUserActivity extends BaseActivity implements RecyclerTouchListener.TouchInterceptorHolder {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * userAdapter backs the visible list. itemAdapter is a second adapter over its own listCards()
     * query, and only the delete handler reads it, to map a row position to a card.
     */
    UserRecyclerAdapter userAdapter;
    UserListAdapter itemAdapter;
    private TouchInterceptor touchInterceptor;
    private RecyclerTouchListener touchListener;
    /**
     * The two request codes tell apart the add and edit launches of UserActivity, though
     * onActivityResult reloads the same way for both.
     */
    private final int addRequestCode = 1000;
    private final int editRequestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_user);
        ButterKnife.bind(this);
        userAdapter = new UserRecyclerAdapter(this, cardDatabase.listCards());
        mRecyclerView.setAdapter(userAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        touchListener =
                new RecyclerTouchListener(this, mRecyclerView);
        touchListener
                .setClickListener(new RecyclerTouchListener.ItemClickListener() {
                    @Override
                    public void onRowClicked(int position) {
                        Intent intent = new Intent(ListUserActivity.this, UserActivity.class);
                        // The card is taken by position from a new listCards() call, so this
                        // relies on that query returning rows in the order the adapter displays
                        // them.
                        intent.putExtra("userId", cardDatabase.listCards().get(position).getCardId());
                        startActivityForResult(intent, editRequestCode);
                    }

                    @Override
                    public void onButtonClicked(int viewId, int position) {
                        // position is zero-based, so one is added for display; a tap in the first
                        // row reads "row 1".
                        Toast.makeText(ListUserActivity.this, "Button in row " + (position + 1) + " clicked!", Toast.LENGTH_SHORT).show();
                    }
                }).setSwipeOptionViews(new Integer[]{R.id.delete})
                .setSwipeable(R.id.rowFG, R.id.rowBG, new RecyclerTouchListener.ButtonClickListener() {
                    @Override
                    public void onOptionClicked(int viewId, final int position) {
                        // Only R.id.delete is registered through setSwipeOptionViews, so it is the
                        // one id expected here; any other id falls to the default branch and does
                        // nothing.
                        switch (viewId) {
                            case R.id.delete:
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                                        ListUserActivity.this);
                                builder.setTitle("Delete");
                                builder.setMessage("Are you sure you want to delete?");
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                // The removal runs inside a Realm transaction. The
                                                // row's card comes from itemAdapter by position and
                                                // is then fetched again by its card id, and that
                                                // database object is the one deleted.
                                                realm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        CardData cardData = (CardData) itemAdapter.getItem(position);
                                                        CardData realmData = cardDatabase.findCard(cardData.getCardId());
                                                        realmData.deleteFromRealm();
                                                    }
                                                });

                                                // The transaction has committed by this point, so a
                                                // new listCards() query no longer contains the
                                                // deleted card. Installing a new adapter built from
                                                // it makes the row disappear.
                                                userAdapter = new UserRecyclerAdapter(ListUserActivity.this, cardDatabase.listCards());
                                                mRecyclerView.setAdapter(userAdapter);
                                                userAdapter.notifyDataSetChanged();
                                            }
                                        });
                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {

                                            }
                                        });
                                builder.create().show();
                                break;
                            default:
                                break;
                        }
                    }
                });
        // For pro users the ads container is hidden. Any exception from the view lookups or from
        // showBanner is printed and ignored, so the list still opens.
        try {
            if (MyApplication.getInstance().isProVersion()) {
                ((LinearLayout) findViewById(R.id.adsLayout)).setVisibility(View.GONE);
            }
            LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adViewArea);
            adManager.showBanner(this, adsLayout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // itemAdapter is created last, but the delete handler reads it only after the user
        // confirms a dialog, which cannot happen before onCreate returns.
        itemAdapter = new UserListAdapter(cardDatabase.listCards(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The touch listener is added on each resume and removed in the matching onPause, so the
        // RecyclerView holds at most one copy of it.
        mRecyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRecyclerView.removeOnItemTouchListener(touchListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The interceptor sees every touch on the window before normal dispatch, not only touches
        // inside the list. When none is set, dispatch is unchanged.
        if (touchInterceptor != null) {
            touchInterceptor.handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setTouchInterceptor(TouchInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    @OnClick(R.id.title_list_user_btn_back)
    void onClickedBack() {
        finish();
    }

    @OnClick(R.id.title_list_user_btn_add)
    void onClickedAdd() {
        // Any RESULT_OK from UserActivity makes onActivityResult reload the list.
        startActivityForResult(new Intent(this, UserActivity.class), addRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled alike: any RESULT_OK rebuilds the adapter from the
        // database. Any other result, such as a cancel, leaves the list as it was.
        if (resultCode == RESULT_OK) {
            userAdapter = new UserRecyclerAdapter(ListUserActivity.this, cardDatabase.listCards());
            mRecyclerView.setAdapter(userAdapter);
        }
    }
}
