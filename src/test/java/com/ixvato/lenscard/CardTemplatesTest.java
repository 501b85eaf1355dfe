/*
 * Drives ListCardActivity in Robolectric against the local LensCardServer, tapping tabs, grid rows
 * and buttons as a user would, and checks what activity starts, what CardDetail rows Realm holds
 * and which image files exist. Every test starts from AppTestSupport.setUpHost's cleared storage
 * and Realm, builds the screen, then waits until the "Downloaded" text shows. The helpers find
 * views by their visible text, tap grid positions and poll the main looper until a started intent
 * appears. Stored details are read fresh from Realm by id at each check so they reflect what the
 * screen wrote.
 */
package com.ixvato.lenscard;

import static com.ixvato.lenscard.AppTestSupport.settle;
import static com.ixvato.lenscard.AppTestSupport.visibleTexts;
import static com.ixvato.lenscard.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.ListCardActivity;
import com.ixvato.lenscard.Activity.MainActivity;
import com.ixvato.lenscard.adapter.CardListAdapter;
import com.ixvato.lenscard.model.Card;
import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.util.CommonUtil;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The card templates screen as MenuActivity's "new card" opens it, on the server stand-in's
 * two card categories ("Business" free, "Premium" sold by the billing stand-in's catalogue).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class CardTemplatesTest {

    /**
     * Kept so a test can drive the lifecycle itself, as the leaving test does with pause, stop and
     * destroy.
     */
    ActivityController<ListCardActivity> controller;
    ListCardActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
        controller = Robolectric.buildActivity(ListCardActivity.class, new Intent()).setup();
        activity = controller.get();
        // Waiting for the "Downloaded" text means the tabs can be found by title before any test
        // taps one.
        waitFor(() -> visibleTexts(activity.getWindow().getDecorView()).contains("Downloaded"));
    }

    /** Free category: a tap on a card not yet stored fetches it and opens it in the editor. */
    @Test
    public void tapOnFreeCardOpensItInEditor() throws Exception {
        // Row 0 of the Business page is card 101, as the id check below confirms.
        tap(showPage("Business"), 0);
        Intent opened = awaitOpened();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("CardId"));
        CardDetail stored = detail("101");
        assertTrue(new File(stored.getBackground_front_local()).isFile());
        assertTrue(new File(stored.getBackground_behind_local()).isFile());
        // The progress dialog must already be closed when the editor intent is seen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Building the editor from the very intent the screen sent checks that the stored card
        // loads: its front view gets children.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        waitFor(() -> editor.mViewThisCardFront.getChildCount() > 0);
    }

    /** Leaving the screen while a tapped card downloads ends the download: nothing opens. */
    @Test
    public void leavingWhileATappedCardDownloadsOpensNothing() throws Exception {
        tap(showPage("Business"), 0);
        // Destroyed right after the tap, while the download runs; the 2 second settle lets it
        // finish or fail, so a late start would be caught.
        controller.pause().stop().destroy();
        settle(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Sold category: price shown, no download, no card opens; a purchase answers the billing error; bought opens. */
    @Test
    public void soldCategoryStaysClosedUntilBought() throws Exception {
        // Before the Premium tab is chosen its price must not be visible, so the check below
        // proves the price belongs to that page.
        assertFalse(visibleTexts(activity.getWindow().getDecorView()).contains("Purchase ($0.99)"));
        GridView grid = showPage("Premium");
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("Purchase ($0.99)"));
        assertFalse(texts.contains("Download"));

        tap(grid, 0);
        // A sold card shows no progress dialog; the settle gives a download time to start, and
        // neither an intent nor a 201 record may appear.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        settle(500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(detail("201"));

        click(find(activity.getWindow().getDecorView(), "Purchase ($0.99)"));
        assertEquals("Purchase error!", ShadowToast.getTextOfLatestToast());

        // Marks the key for category id "2" as bought; the same grid is tapped again without
        // reshowing the page.
        BillingProcessor.markPurchased(CommonUtil.toCategoryKey("2"));
        tap(grid, 0);
        assertEquals("201", awaitOpened().getStringExtra("CardId"));
    }

    /** The download button stores the detail and four distinct images; a card whose images are gone is fetched again. */
    @Test
    public void downloadStoresDetailAndFourImages() throws Exception {
        GridView grid = showPage("Business");
        click(grid.getChildAt(0).findViewById(R.id.item_list_bt_download));
        // Waits for the done icon on row 0; then its progress must be hidden and row 1 must still
        // offer its own download button.
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.item_list_bt_download_done).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_list_card_progress).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.item_list_bt_download).getVisibility());
        CardDetail stored = detail("101");
        List<String> paths = Arrays.asList(stored.getBackground_front_local(), stored.getBackground_behind_local(),
                stored.getImage_front_demo_local(), stored.getImage_behind_demo_local());
        // A set of the four paths has size 4 only when each image was saved under its own name.
        assertEquals(4, new HashSet<>(paths).size());
        for (String path : paths) {
            assertTrue(path, new File(path).isFile());
        }
        assertEquals(1, Realm.getDefaultInstance().where(CardDetail.class).findAll().size());

        // With one stored image deleted, a tap must fetch the card again before opening, so the
        // file is back afterwards.
        assertTrue(new File(stored.getBackground_front_local()).delete());
        tap(grid, 0);
        assertEquals("101", awaitOpened().getStringExtra("CardId"));
        assertTrue(new File(detail("101").getBackground_front_local()).isFile());

        // an image the server no longer has: the progress goes, a message shows, nothing opens
        assertTrue(new File(detail("101").getBackground_front_local()).delete());
        // Pointing the stored record at an image name the server does not serve makes the next
        // re-fetch fail.
        detail("101").setBackground_front(stored.getBackground_front().replace("card101_front", "gone"));
        tap(grid, 0);
        // The progress dialog shows while fetching and must close on the failure, with the server
        // error toast and no intent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.mess_error_server), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A row that shows another card while its download runs: the download stores and reports its
     * own card, and each row then shows its own card's state. A failed download ends the spinner.
     */
    @Test
    public void downloadKeepsToItsCardWhileTheRowShowsAnother() throws Exception {
        GridView grid = showPage("Business");
        BaseAdapter adapter = (BaseAdapter) grid.getAdapter();
        click(grid.getChildAt(0).findViewById(R.id.item_list_bt_download));
        // Reflection on the adapter's private card list swaps rows 0 and 1 while card 101
        // downloads, so row 0's view now shows another card.
        Field cards = CardListAdapter.class.getDeclaredField("cards");
        cards.setAccessible(true);
        Collections.swap((List<?>) cards.get(adapter), 0, 1);
        adapter.notifyDataSetChanged();
        // The Realm record appears first; the 100 ms settle lets the rows redraw before their
        // state is read.
        waitFor(() -> detail("101") != null);
        settle(100);
        CardDetail stored = detail("101");
        for (String path : Arrays.asList(stored.getBackground_front_local(), stored.getBackground_behind_local(),
                stored.getImage_front_demo_local(), stored.getImage_behind_demo_local())) {
            // Every stored path holds "/101/", so the files went to the card that started the
            // download, not the one its row now shows.
            assertTrue(path, path.contains("/101/"));
        }
        // Card 101, now at position 1, holds status 2, and the card swapped into position 0 still
        // holds 0.
        assertEquals(2, ((Card) adapter.getItem(1)).status);
        assertEquals(0, ((Card) adapter.getItem(0)).status);
        View downloaded = grid.getChildAt(1);
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.item_list_bt_download_done).getVisibility());
        assertEquals(View.GONE, downloaded.findViewById(R.id.item_list_card_progress).getVisibility());
        View other = grid.getChildAt(0);
        assertEquals(View.GONE, other.findViewById(R.id.item_list_bt_download_done).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.item_list_card_progress).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.item_list_bt_download).getVisibility());

        // a card the server has no detail for, then one whose image it lacks
        AppTestSupport.server.withhold("card102_front.png");
        for (String id : List.of("999", "102")) {
            ((Card) adapter.getItem(0)).setId(id);
            // The id was changed on the card itself, so the same row view downloads it without a
            // data refresh; the spinner must show, then go, leaving the button and status 0.
            click(other.findViewById(R.id.item_list_bt_download));
            assertEquals(View.VISIBLE, other.findViewById(R.id.item_list_card_progress).getVisibility());
            waitFor(() -> other.findViewById(R.id.item_list_card_progress).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, other.findViewById(R.id.item_list_bt_download).getVisibility());
            assertEquals(0, ((Card) adapter.getItem(0)).status);
        }
        // The download that failed on 102's image leaves no detail record behind.
        assertNull(detail("102"));
    }

    /**
     * The Downloaded page lists stored cards, those downloaded after it was first shown too, and
     * opens them; a failed re-fetch leaves the screen usable.
     */
    @Test
    public void downloadedPageOpensStoredCards() throws Exception {
        // Nothing is stored yet, so the Downloaded grid starts empty; after the download below it
        // must list 101 without rebuilding the screen.
        assertEquals(0, showPage("Downloaded").getChildCount());
        click(showPage("Business").getChildAt(0).findViewById(R.id.item_list_bt_download));
        waitFor(() -> detail("101") != null);
        GridView grid = showPage("Downloaded");
        assertEquals(1, grid.getCount());
        // A child count of 1 as well as a count of 1 means the row is laid out, not only in the
        // adapter.
        assertEquals(1, grid.getChildCount());
        tap(grid, 0);
        assertEquals("101", awaitOpened().getStringExtra("CardId"));

        CardDetail stored = detail("101");
        assertTrue(new File(stored.getBackground_front_local()).delete());
        // The same re-fetch of a missing image as on the Business page, started here from the
        // Downloaded page.
        tap(grid, 0);
        assertEquals("101", awaitOpened().getStringExtra("CardId"));
        assertTrue(new File(detail("101").getBackground_front_local()).isFile());

        assertTrue(new File(stored.getBackground_front_local()).delete());
        stored.setBackground_front(stored.getBackground_front().replace("card101_front", "gone"));
        tap(grid, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the failed re-fetch the dialog has closed and nothing opens, so the screen is
        // still usable.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A card the server answers with an error leaves no progress up and the screen working. */
    @Test
    public void serverErrorOnCardDismissesProgress() throws Exception {
        GridView grid = showPage("Business");
        ((Card) grid.getAdapter().getItem(1)).setId("999");
        // Row 1 now asks for id 999, which the server answers with an error; after the dialog
        // closes a tap on row 0 must still open 101.
        tap(grid, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(grid, 0);
        assertEquals("101", awaitOpened().getStringExtra("CardId"));
    }

    /**
     * A fresh query each call; null when Realm holds no detail with that id.
     */
    static CardDetail detail(String id) {
        return Realm.getDefaultInstance().where(CardDetail.class).equalTo("id", id).findFirst();
    }

    void tap(GridView grid, int position) {
        // The position is passed as the item id as well, so a listener reading either gets the
        // same value.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    Intent awaitOpened() {
        // A one-element array lets the lambda keep the intent it found; getNextStartedActivity
        // removes it from the queue, so calling it again would not return it.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return opened[0];
    }

    /** Taps the tab of that title and answers the grid of the page it shows. */
    GridView showPage(String title) {
        click(find(activity.getWindow().getDecorView(), title));
        // Gives the pager time to switch pages before the visible one is looked for.
        settle(100);
        View pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            View page = ((ViewGroup) pager).getChildAt(i);
            // Of the pages the pager holds as children, the first one VISIBLE is taken as shown,
            // and its gv_card grid is returned.
            if (page.getVisibility() == View.VISIBLE) {
                return (GridView) page.findViewById(R.id.gv_card);
            }
        }
        throw new AssertionError("no page shown");
    }

    static View find(View view, String text) {
        // Whole-text, exact match; the search is depth-first, so the first matching view in tree
        // order wins over any later one with the same text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match gives null, which click turns into a test failure.
        return null;
    }

    static void click(View view) {
        // A missing view fails the test here with a plain assertion instead of a
        // NullPointerException.
        assertNotNull(view);
        view.performClick();
    }
}
