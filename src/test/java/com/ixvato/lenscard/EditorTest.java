/*
 * Exercises MainActivity as a card editor: layout from the design, text tools, the user picker and
 * the background picker. setUp stores two users in Realm, then downloads card 101's detail from
 * the API, saves its two backgrounds locally and stores it. open() starts the editor with the
 * "CardId" extra and waits until the four front texts are laid out. The helpers find AlignedCard
 * views by walking the view tree, tap or click them and let the looper settle before a test checks
 * anything.
 */
package com.ixvato.lenscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.MainActivity;
import com.ixvato.lenscard.card.AlignedCard;
import com.ixvato.lenscard.card.CardView;
import com.ixvato.lenscard.card.FrontCardView;
import com.ixvato.lenscard.model.CardData;
import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.myView.RulerView;
import com.ixvato.lenscard.network.MyCallback;
import com.ixvato.lenscard.network.MyResponse;
import com.ixvato.lenscard.repository.RealmStore;
import com.ixvato.lenscard.storage.AppStorage;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * The card editor: MainActivity opened with a stored card ("CardId") and two stored users.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class EditorTest {
    /**
     * The first user's company, name, job and slogan, in the order texts() yields them from the
     * front frame after open().
     */
    static final List<String> FRONT = List.of("Acme", "Ann Lee", "Painter", "We print");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
        // Both users go in within one transaction, the first user before the second; the user
        // picker later lists them in that order.
        Realm.getDefaultInstance().beginTransaction();
        Realm.getDefaultInstance().copyToRealm(user("1", "Ann Lee", "Acme", "We print", "ann.example"));
        Realm.getDefaultInstance().copyToRealm(user("2", "Bob Roe", "Bob Co", "", ""));
        Realm.getDefaultInstance().commitTransaction();
        storeCard("101");
    }

    /** A user as UserActivity fills one: name, company, slogan and web as given. */
    static CardData user(String id, String name, String company, String slogan, String web) {
        // The CardData fields are read by the editor under other meanings: title is the name,
        // description the company, author the slogan, size the job, and background the web line.
        // thumbnail, tag and url are the web line's fallbacks. The back shows color, date,
        // background and subtitle.
        CardData u = new CardData();
        u.setCardId(id);
        u.setTitle(name);
        u.setDescription(company);
        u.setAuthor(slogan);
        u.setBackground(web);
        u.setSubtitle("1 Road");
        u.setDate("a@b.c");
        u.setColor("555 0101");
        u.setSize("Painter");
        u.setFont("");
        u.setImage("");
        u.setThumbnail("annfb");
        u.setTag("tw");
        u.setUrl("sk");
        return u;
    }

    /** As CardListAdapter's download: the detail from the server, its backgrounds saved, stored. */
    static void storeCard(String id) throws Exception {
        // A one-slot array lets the anonymous callback hand its result out. Only the first detail
        // in the response is kept.
        final CardDetail[] got = new CardDetail[1];
        MyApplication.getInstance().getApi().getCardDetail("t", id, new MyCallback<CardDetail>() {
            @Override
            protected void success(MyResponse<CardDetail> r) {
                got[0] = r.getData().get(0);
            }

            @Override
            protected void error(RetrofitError e) {
                throw e;
            }
        });
        // The API call returns before its callback has run, so the result is polled for before it
        // is used.
        AppTestSupport.waitFor(() -> got[0] != null);
        // Each background is downloaded from the URL in the detail and saved under the card id.
        // Both local paths are set before the copy into Realm, so the stored detail carries them.
        got[0].setBackground_front_local(AppStorage.saveImage(id, fetch(got[0].getBackground_front())));
        got[0].setBackground_behind_local(AppStorage.saveImage(id, fetch(got[0].getBackground_behind())));
        Realm.getDefaultInstance().beginTransaction();
        Realm.getDefaultInstance().copyToRealm(got[0]);
        Realm.getDefaultInstance().commitTransaction();
    }

    static Bitmap fetch(String url) throws Exception {
        // try-with-resources closes the stream even when decoding throws. decodeStream returns
        // null for data it cannot decode.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static ActivityController<MainActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("CardId", "101");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Waits for four front texts and a non-zero width on the first one. The placement checks
        // read view bounds, and those exist only after layout.
        AppTestSupport.waitFor(() -> texts(c.get().mViewThisCardFront).size() == 4
                && texts(c.get().mViewThisCardFront).get(0).getWidth() > 0);
        AppTestSupport.settle(100);
        return c;
    }

    /**
     * Depth-first walk. AlignedCard children are collected in child order, and any other ViewGroup
     * is searched in place, so nested texts keep their position in the list. An empty group gives
     * an empty list.
     */
    static List<AlignedCard> texts(ViewGroup g) {
        List<AlignedCard> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof AlignedCard) {
                out.add((AlignedCard) c);
            } else if (c instanceof ViewGroup) {
                out.addAll(texts((ViewGroup) c));
            }
        }
        return out;
    }

    static List<String> contents(ViewGroup g) {
        List<String> out = new ArrayList<>();
        for (AlignedCard t : texts(g)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * Returns the first text whose content matches exactly, or null when none does; the delete
     * test relies on that null.
     */
    static AlignedCard text(ViewGroup g, String content) {
        for (AlignedCard t : texts(g)) {
            if (t.getText().toString().equals(content)) {
                return t;
            }
        }
        return null;
    }

    /** A finger down on the text, as a user taps it: it becomes the focused text. */
    static void tap(View v) {
        // The obtain arguments are downTime, eventTime, action, x, y and metaState. The result is
        // a press and a release at (1, 1) in the view's own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppTestSupport.settle(50);
    }

    static void click(MainActivity a, int id) {
        // performClick runs the listener synchronously. The settle lets work the click has posted
        // run before the caller checks.
        a.findViewById(id).performClick();
        AppTestSupport.settle(50);
    }

    /** Background button, category at catIndex, then the grid's image at bgIndex. */
    static void pickBackground(MainActivity a, int catIndex, int bgIndex) {
        click(a, R.id.main_bt_Background);
        ListView types = a.findViewById(R.id.view_background_lv_type_bg);
        AppTestSupport.waitFor(() -> types.getAdapter() != null);
        // The item click passes a null view and the index as both position and id. The adapter
        // must exist first, hence the wait above.
        types.performItemClick(null, catIndex, catIndex);
        GridView grid = a.findViewById(R.id.view_list_bg_Gridv);
        grid.performItemClick(null, bgIndex, bgIndex);
    }

    static CardView side(MainActivity a, boolean front) {
        // Takes the first child of the front or behind frame as that side's CardView. The cast
        // fails if the frame holds anything else first.
        return (CardView) (front ? a.mViewThisCardFront : a.mViewThisCardBehind).getChildAt(0);
    }

    @Test
    public void opensStoredCardWithFirstUsersTextsOnBothSides() throws Exception {
        ActivityController<MainActivity> c = open();
        MainActivity a = c.get();
        assertEquals(FRONT, contents(a.mViewThisCardFront));
        assertNotNull(side(a, true).getBackgroundBitmap());
        // The behind button swaps visibility: the behind frame is shown and the front frame is
        // gone.
        click(a, R.id.main_bt_behindcard);
        assertEquals(View.VISIBLE, a.mViewThisCardBehind.getVisibility());
        assertEquals(View.GONE, a.mViewThisCardFront.getVisibility());
        // The back lists the first user's phone, email, web and address, taken from the color,
        // date, background and subtitle fields.
        assertEquals(List.of("555 0101", "a@b.c", "ann.example", "1 Road"), contents(a.mViewThisCardBehind));
        AppTestSupport.snapshot(a, "editor-behind");
        // The store is read only after the full teardown, so anything the editor writes on its way
        // out is already in it.
        c.pause().stop().destroy();
        CardDetail stored = RealmStore.getInstance(a).findCardDetail("101");
        assertEquals(4, stored.getText_front().size());
        assertEquals(4, stored.getText_behind().size());
        // Index 1 of the stored front keeps the design's placeholder content, not the user name
        // shown on screen. The front background stays the remote URL.
        assertEquals("Your Name", stored.getText_front().get(1).getContent());
        assertTrue(stored.getBackground_front().startsWith("http://"));
    }

    @Test
    public void placesSizesAndAnchorsTextsFromDesignToScreen() {
        MainActivity a = open().get();
        int w = side(a, true).getLayoutParams().width;
        int h = side(a, true).getLayoutParams().height;
        assertEquals(a.mViewThisCardFront.getWidth(), w);
        // Height follows the 1050 x 600 design ratio. A side 525 wide gives 600 * 525 / 1050 =
        // 300. Integer division can drop a pixel, hence the tolerance of 1.
        assertEquals(600 * w / 1050, h, 1);
        // name: left 80, top 230, size 64 on the 1050 x 600 design
        AlignedCard name = text(a.mViewThisCardFront, "Ann Lee");
        // Design positions scale by w/1050 across and h/600 down. With w 525 and h 300, the name
        // sits at left 40 and top 115 with text size 32.
        assertEquals(w * 80 / 1050, name.getLeft());
        assertEquals(h * 230 / 600, name.getTop());
        assertEquals(w * 64 / 1050, name.getTextSize(), 0);
        // Only one anchor is kept for upload. A left-aligned text keeps its left, and its right
        // and centre stay zero.
        assertEquals(name.getLeft(), name.getLeftUpload());
        assertEquals(0, name.getRightUpload() + name.getCenterUpload());
        // company: center 525 wins over its left 325
        AlignedCard company = text(a.mViewThisCardFront, "Acme");
        // The centre decides the placement even though the design also gives a left. On a side 525
        // wide the centre is 525 * 525 / 1050 = 262 after integer division, within the tolerance
        // of 1.
        assertEquals(w * 525 / 1050, company.getCenter(), 1);
        assertEquals(company.getCenter(), company.getCenterUpload());
        assertEquals(0, company.getLeftUpload() + company.getRightUpload());
        // slogan: right 970
        AlignedCard slogan = text(a.mViewThisCardFront, "We print");
        assertEquals(w * 970 / 1050, slogan.getRight());
        assertEquals(slogan.getRight(), slogan.getRightUpload());
        assertEquals(0, slogan.getLeftUpload() + slogan.getCenterUpload());
    }

    @Test
    public void webFallsBackToFacebookThenTwitterThenSkype() {
        // The change goes to the first user's stored record. Each webText call opens a new editor,
        // so every step also sees the earlier clears.
        CardData ann = RealmStore.getInstance(RuntimeEnvironment.getApplication()).findCard("1");
        ann.setBackground("");
        // With the web field empty, the web line falls back to the thumbnail value with an "fb: "
        // prefix. Emptying each fallback in turn moves the line on to the tag, then to the url.
        assertEquals("fb: annfb", webText());
        ann.setThumbnail("");
        assertEquals("Twitter: tw", webText());
        ann.setTag("");
        assertEquals("Skype: sk", webText());
    }

    private String webText() {
        MainActivity a = open().get();
        click(a, R.id.main_bt_behindcard);
        // Index 2 of the back texts is the web line, after phone and email.
        return contents(a.mViewThisCardBehind).get(2);
    }

    @Test
    public void sizeSeekBarNeverGoesBelow25() {
        MainActivity a = open().get();
        AlignedCard name = text(a.mViewThisCardFront, "Ann Lee");
        // Tapping focuses the name, so the font panel's seekbar acts on it.
        tap(name);
        SeekBar bar = a.findViewById(R.id.view_font_seekbar_textSize);
        TextView shown = a.findViewById(R.id.view_font_tv_size_font);
        // Progress maps one to one onto the text size: 60 gives 60.
        bar.setProgress(60);
        assertEquals(60, name.getTextSize(), 0);
        // A value below the floor is raised to 25 and written back to the seekbar and its label,
        // so 10 becomes 25 in all three places.
        bar.setProgress(10);
        assertEquals(25, name.getTextSize(), 0);
        assertEquals(25, bar.getProgress());
        assertEquals("25", shown.getText().toString());
    }

    @Test
    public void alignButtonsMoveTheAnchorAndItsRulerLine() throws Exception {
        MainActivity a = open().get();
        AlignedCard name = text(a.mViewThisCardFront, "Ann Lee");
        tap(name);
        RulerView ruler = ((FrontCardView) side(a, true)).rulerView;
        // RulerView keeps its line position in a private field x, read here by reflection.
        // Renaming that field makes getDeclaredField throw.
        Field x = RulerView.class.getDeclaredField("x");
        x.setAccessible(true);
        // A freshly tapped left-aligned text puts the ruler line on its left alignment line.
        assertEquals(name.getXLeftAlignToDrawLine(), x.getFloat(ruler), 0);
        // Right alignment keeps only the right anchor and moves the ruler to the right line.
        // Centre then keeps only the centre and puts the ruler at the text's centre.
        click(a, R.id.properties_tv_right);
        assertEquals(name.getRight(), name.getRightUpload());
        assertEquals(0, name.getLeftUpload() + name.getCenterUpload());
        assertEquals(name.getXRightAlignToDrawLine(), x.getFloat(ruler), 0);
        click(a, R.id.properties_tv_center);
        assertEquals(name.getCenter(), name.getCenterUpload());
        assertEquals(0, name.getLeftUpload() + name.getRightUpload());
        assertEquals(name.getCenter(), x.getFloat(ruler), 0);
        AppTestSupport.snapshot(a, "editor-align-center");
    }

    /** Add takes the toolbar's font and colour, twice in a row; Edit after an Add shows the tapped text. */
    @Test
    public void addedTextsTakeToolbarFontAndColourThenEditShowsTappedText() {
        MainActivity a = open().get();
        AlignedCard name = text(a.mViewThisCardFront, "Ann Lee");
        tap(name);
        // The tapped text's font and colour are what the toolbar holds when Add is pressed.
        String font = name.getFontUpload();
        String colour = name.getTextColorUpload();
        assertFalse(font.isEmpty() || colour.isEmpty());
        EditText input = a.findViewById(R.id.view_font_et);
        // A second Add right after the first must still take the toolbar's values, not anything
        // left over from the previous Add.
        for (String content : List.of("First added", "Second added")) {
            click(a, R.id.viewFontTvAddText);
            input.setText(content);
            click(a, R.id.view_font_ibt_OK_ForUpCard);
            AlignedCard added = text(a.mViewThisCardFront, content);
            assertEquals(font, added.getFontUpload());
            assertEquals(colour, added.getTextColorUpload());
        }
        // An Add confirmed with empty input comes just before the tap. Edit must then show the
        // tapped text's content, not the add's empty input.
        click(a, R.id.viewFontTvAddText);
        input.setText("");
        click(a, R.id.view_font_ibt_OK_ForUpCard);
        tap(text(a.mViewThisCardFront, "Painter"));
        click(a, R.id.viewFontTextEdittexTool);
        assertEquals("Painter", input.getText().toString());
    }

    @Test
    public void deleteRemovesTheFocusedTextOnlyOnYes() {
        MainActivity a = open().get();
        tap(text(a.mViewThisCardFront, "Painter"));
        // The delete tool asks first, and the negative button must leave all four texts.
        click(a, R.id.viewFontTextDeleteTool);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTestSupport.settle(50);
        assertEquals(FRONT, contents(a.mViewThisCardFront));
        click(a, R.id.viewFontTextDeleteTool);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(50);
        // Yes removes only the focused text; the other three keep their order.
        assertEquals(List.of("Acme", "Ann Lee", "We print"), contents(a.mViewThisCardFront));
        assertNull(text(a.mViewThisCardFront, "Painter"));
    }

    @Test
    public void userPickerRefillsTextsWhoseTypeTheUserHas() {
        MainActivity a = open().get();
        click(a, R.id.main_ibt_user);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists the stored users by name, in the order they were stored.
        assertEquals(List.of("Ann Lee", "Bob Roe"), List.of(shadowOf(picker).getItems()).stream()
                .map(CharSequence::toString).toList());
        // Picking the second user replaces the company and the name. Its job is also Painter and
        // its slogan is empty, so the old slogan stays on the card.
        shadowOf(picker).clickOnItem(1);
        AppTestSupport.settle(50);
        assertEquals(List.of("Bob Co", "Bob Roe", "Painter", "We print"), contents(a.mViewThisCardFront));
    }

    @Test
    public void backgroundPickerLoadsType2BackgroundIntoCurrentSide() throws Exception {
        MainActivity a = open().get();
        Bitmap oldFront = side(a, true).getBackgroundBitmap();
        pickBackground(a, 1, 0);
        ListView types = a.findViewById(R.id.view_background_lv_type_bg);
        // Two categories are listed, and the background panel hides once an image is picked.
        assertEquals(2, types.getAdapter().getCount());
        assertEquals(View.GONE, a.mAddViewListBground.getVisibility());
        // The expected image is fetched straight from the server's port, so pixel (5, 5) can be
        // compared with what the side now shows.
        Bitmap peach = fetch("http://127.0.0.1:" + AppTestSupport.server.port() + "/images/bg_soft_peach.png");
        // The wait compares bitmap identity, because the new background arrives only when its
        // download completes.
        AppTestSupport.waitFor(() -> side(a, true).getBackgroundBitmap() != oldFront);
        assertEquals(peach.getPixel(5, 5), side(a, true).getBackgroundBitmap().getPixel(5, 5));
        assertEquals(a.mViewThisCardFront.getWidth(), side(a, true).getLayoutParams().width);
        // The picked background brings a 525 x 300 ratio, which equals 1050 x 600, so the height
        // still follows the frame width within a pixel.
        assertEquals(300 * a.mViewThisCardFront.getWidth() / 525, side(a, true).getLayoutParams().height, 1);
        AppTestSupport.snapshot(a, "editor-background");
    }

    @Test
    public void backgroundThatFailsToDownloadLeavesTheSideAsItWas() throws Exception {
        // The server withholds the peach background before the editor opens, so the pick's
        // download fails.
        AppTestSupport.server.withhold("bg_soft_peach.png");
        MainActivity a = open().get();
        Bitmap oldFront = side(a, true).getBackgroundBitmap();
        int oldHeight = side(a, true).getLayoutParams().height;
        pickBackground(a, 1, 0);
        // Waits until the image helper has no pending downloads, so the failed download is over
        // before anything is checked.
        AppTestSupport.waitFor(() -> UrlImageViewHelper.getPendingDownloads() == 0);
        // The side keeps the very same bitmap instance and its old height.
        assertSame(oldFront, side(a, true).getBackgroundBitmap());
        assertEquals(oldHeight, side(a, true).getLayoutParams().height);
    }
}
