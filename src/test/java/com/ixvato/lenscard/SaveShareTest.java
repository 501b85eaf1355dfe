/*
 * Tests that saving a card in MainActivity writes its two side images and a stamped folder through
 * CardFileStore, then starts ShareActivity, and that ShareActivity shows and shares those files.
 * The static helpers set up state for the tests and are shared with other tests: storeCard puts a
 * card and a user into Realm, openCard waits until the front side shows text, addLogo runs the
 * sticker screen round trip, and awaitShare waits for the save to start the share screen. stamp()
 * asserts that the store root holds exactly one folder, so each test saves only once.
 */
package com.ixvato.lenscard;

import static com.ixvato.lenscard.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.net.Uri;
import android.os.Parcelable;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.*;
import com.ixvato.lenscard.card.AlignedCard;
import com.ixvato.lenscard.model.*;
import com.ixvato.lenscard.storage.*;
import com.ixvato.lenscard.util.*;

import io.realm.Realm;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.*;
import java.util.*;

/** MainActivity's save, CardFileStore and ShareActivity. Its helpers serve MyCardsTest and StickersTest too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class SaveShareTest {
    /**
     * Whether the save goes on depends on whether this permission is granted or denied;
     * StickersTest also uses it for the gallery request.
     */
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the host state that AppTestSupport
        // prepares.
        AppTestSupport.setUpHost();
    }

    /** Clicks, then lets the main loop run as between two taps (the debounce clears). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // A zero wait still runs the work the click posted, so the next click in a test is handled
        // and not dropped.
        AppTestSupport.settle(0);
    }

    /** Fetches the card through the app's API, stores it with its two backgrounds, and a user. */
    static void storeCard(String id) throws Exception {
        // EditorTest puts the card and its backgrounds in place; the user record below is added to
        // that.
        EditorTest.storeCard(id);
        CardData user = new CardData(); // as UserActivity keeps one: empty fields are ""
        // Even indexes name a CardData setter suffix and the next index holds its value, so the
        // array must keep an even length; a suffix with no matching setter makes getMethod throw
        // and the test fail.
        String[] fields = {"Title", "Ann Lee", "Subtitle", "1 Main Street", "Description", "Acme Cards", "Author",
                "Cards for all", "Date", "ann@example.com", "Size", "Designer", "Color", "0123 456 789",
                "Background", "", "Thumbnail", "", "Tag", "", "Url", ""};
        for (int i = 0; i < fields.length; i += 2) {
            // For example, the pair "Title", "Ann Lee" becomes setTitle("Ann Lee") on the
            // unmanaged user.
            CardData.class.getMethod("set" + fields[i], String.class).invoke(user, fields[i + 1]);
        }
        // copyToRealm must run inside a write transaction, so the copy is wrapped in begin and
        // commit.
        Realm.getDefaultInstance().beginTransaction();
        Realm.getDefaultInstance().copyToRealm(user);
        Realm.getDefaultInstance().commitTransaction();
    }

    /** Opens a stored card in MainActivity as the app does ("CardId"). */
    static MainActivity openCard(String id) {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("CardId", id));
    }

    static MainActivity open(Intent intent) {
        // setup() runs create, start and resume before the wait begins.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The wait holds until the front side has at least one AlignedCard, so callers can index
        // texts(main, true) straight away.
        waitFor(() -> texts(main, true).size() > 0);
        return main;
    }

    static ViewGroup side(MainActivity main, boolean front) {
        // Returns the first child of the front or back container, which is null while that
        // container has no children.
        return (ViewGroup) (front ? main.mViewThisCardFront : main.mViewThisCardBehind).getChildAt(0);
    }

    static <T extends View> List<T> children(MainActivity main, boolean front, Class<T> type) {
        List<T> found = new ArrayList<>();
        ViewGroup card = side(main, front);
        // The null check makes an empty container give an empty list instead of throwing.
        for (int i = 0; card != null && i < card.getChildCount(); i++) {
            // Keeps only views of the asked type, in child order; indexes such as texts(main,
            // true).get(1) depend on that order.
            if (type.isInstance(card.getChildAt(i))) {
                found.add(type.cast(card.getChildAt(i)));
            }
        }
        return found;
    }

    static List<AlignedCard> texts(MainActivity main, boolean front) {
        return children(main, front, AlignedCard.class);
    }

    static void touch(View view, int action, float x, float y) {
        // Both down time and event time are 0 and there are no meta keys; the event goes through
        // the view's own touch dispatch, as a finger would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Add image -> the sticker screen's local logo tab -> tap logo number index. */
    static void addLogo(MainActivity main, int index) {
        // The handler is called directly, so there is no clicked view to pass.
        main.AddImageOnclick(null);
        // Taking the for-result request keeps its intent, so the sticker screen can be built from
        // it and its result sent back to the same request.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, request).setup().get();
        GridView grid = stickers.findViewById(R.id.sticker_gv);
        waitFor(() -> grid.getAdapter() != null);
        // Clicks grid position index with no item view and id 0.
        grid.performItemClick(null, index, 0);
        // Sends the sticker screen's result code to main with no data intent; the settle lets main
        // add the sticker before the helper returns.
        shadowOf(main).receiveResult(request, shadowOf(stickers).getResultCode(), null);
        AppTestSupport.settle(100);
    }

    /** The share screen's start, once the save has run. */
    static Intent awaitShare(MainActivity main) {
        // Saving ends by starting the share screen for a result, so a for-result start means the
        // save has run.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Removes one entry from the general started-activity queue before the share request is
        // taken from the for-result queue.
        shadowOf(main).getNextStartedActivity();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    static String stamp() {
        // list() returns null when the root folder is missing, so a save that wrote nothing fails
        // here.
        String[] stamps = new File(CardFileStore.getRootDir()).list();
        assertEquals(1, stamps.length);
        return stamps[0];
    }

    static Bitmap shown(Activity screen, int id) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        return ((android.graphics.drawable.BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void saveWritesBothSidesAndTheCardThenShareShowsBothAndHomeClosesEditor() throws Exception {
        storeCard("101");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        MainActivity main = openCard("101");
        touch(texts(main, true).get(1), MotionEvent.ACTION_DOWN, 1, 1); // edit the name: tap, Edit, type, Done
        click(main, R.id.viewFontTextEdittexTool);
        ((EditText) main.findViewById(R.id.view_font_et)).setText("Ann B. Lee");
        click(main, R.id.view_font_ibt_OK_ForUpCard);
        // Logo 0 goes on the front; BehindOnclick then switches to the back, where logo 1 is
        // placed.
        addLogo(main, 0);
        main.BehindOnclick(null);
        addLogo(main, 1);
        main.SavedOnclick(null);
        Intent share = awaitShare(main);

        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File front = new File(share.getStringExtra("PathFront"));
        File behind = new File(share.getStringExtra("PathBehind"));
        assertTrue(front.getName().endsWith("_front.png") && behind.getName().endsWith("_behind.png"));
        // Both side images are written straight into FileHelper.appFolder.
        assertEquals(Arrays.asList(FileHelper.appFolder, FileHelper.appFolder), Arrays.asList(front.getParent(), behind.getParent()));
        Bitmap frontPng = BitmapFactory.decodeFile(front.getPath());
        Bitmap behindPng = BitmapFactory.decodeFile(behind.getPath());
        // Each PNG has the size of the side as it is drawn, so the front's width and the back's
        // height are checked against the views.
        assertEquals(side(main, true).getWidth(), frontPng.getWidth());
        assertEquals(side(main, false).getHeight(), behindPng.getHeight());
        // one stamp: both backgrounds, the halved back image, each side's sticker, the data
        String stamp = stamp();
        assertNotNull(BitmapFactory.decodeFile(CardFileStore.getBgFrontPath(stamp)));
        assertNotNull(BitmapFactory.decodeFile(CardFileStore.getBgBehindPath(stamp)));
        // The back image in the stamp folder is half the width of the back PNG, within one pixel;
        // for example, a 1000-px PNG needs a stored width from 499 to 501.
        assertEquals(behindPng.getWidth() / 2.0, BitmapFactory.decodeFile(CardFileStore.getBehindPath(stamp)).getWidth(), 1);
        assertEquals(1, new File(CardFileStore.getLogoFrontDir(stamp)).list().length);
        assertEquals(1, new File(CardFileStore.getLogoBehindDir(stamp)).list().length);
        // The stored data carries the edited name, not the one Realm holds.
        assertTrue(CardFileStore.loadData(stamp).contains("Ann B. Lee"));

        // The share screen is built from the same intent that main started it with.
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertTrue(shown(screen, R.id.shareFrontCardImage).sameAs(frontPng));
        assertTrue(shown(screen, R.id.shareBehindCardImage).sameAs(behindPng));
        // Back closes only the share screen; main gets the result and stays open.
        click(screen, R.id.share_ibt_back);
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(share, shadowOf(screen).getResultCode(), null);
        assertFalse(main.isFinishing());
        screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // Home gives a result that, once forwarded, makes main finish as well.
        click(screen, R.id.share_ibt_home);
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(share, shadowOf(screen).getResultCode(), null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedDataHoldsIdFittedSizeEveryNonEmptyTextAndEveryStickerOfASide() throws Exception {
        storeCard("101");
        Realm.getDefaultInstance().where(CardData.class).findAll().get(0).setSize(""); // no job: that text stays empty
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        MainActivity main = openCard("101");
        // Both logos go on the front, because the side is never switched.
        addLogo(main, 0);
        addLogo(main, 2);
        main.SavedOnclick(null);
        awaitShare(main);

        assertEquals(2, new File(CardFileStore.getLogoFrontDir(stamp())).list().length);
        // Gson reads JSON numbers into a Map as Double, so width and height are read through
        // Number.intValue.
        Map<?, ?> data = new Gson().fromJson(CardFileStore.loadData(stamp()), Map.class);
        assertEquals("101", data.get("id"));
        assertEquals(side(main, true).getWidth(), ((Number) data.get("width")).intValue());
        assertEquals(side(main, true).getHeight(), ((Number) data.get("height")).intValue());
        List<?> front = (List<?>) data.get("text_front");
        // The front texts are stored in this order, and the empty Size field leaves no entry.
        assertEquals(Arrays.asList("Acme Cards", "Ann Lee", "Cards for all"), contents(front));
        assertEquals(Arrays.asList("0123 456 789", "ann@example.com", "Skype: ", "1 Main Street"),
                contents((List<?>) data.get("text_behind")));
        Map<?, ?> company = (Map<?, ?>) front.get(0);
        AlignedCard shown = texts(main, true).get(0);
        // Every attribute is compared as a string: the colour is hex without a leading sign, size,
        // center and top are the shown view's values as text, and left is "0".
        assertEquals(Arrays.asList("company", "FFFFFF", "DejaVuSerif.ttf", shown.getTextSize() + "", "0",
                        shown.getCenterUpload() + "", shown.getTop() + ""),
                Arrays.asList(company.get("type"), company.get("color"), company.get("font"), company.get("size"),
                        company.get("left"), company.get("center"), company.get("top")));
    }

    /**
     * Collects each entry's "content" in list order; an entry that is not a Map throws
     * ClassCastException.
     */
    static List<Object> contents(List<?> texts) {
        List<Object> found = new ArrayList<>();
        for (Object text : texts) {
            found.add(((Map<?, ?>) text).get("content"));
        }
        return found;
    }

    @Test
    public void saveAsksForStorageFirstAndGoesOnOnlyOnceGranted() throws Exception {
        storeCard("101");
        // No permission is granted here, so the save has to ask first.
        MainActivity main = openCard("101");
        main.SavedOnclick(null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Removes the prompt's start, so the later checks see only what the save itself starts.
        shadowOf(main).getNextStartedActivityForResult(); // the system's permission prompt
        // The save asks with request code 101, and the answers below use that same code.
        assertEquals(101, asked.requestCode);
        assertEquals(Arrays.asList(READ), Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ);
        // After a denial, the save writes no root folder and starts no share screen.
        main.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(new File(CardFileStore.getRootDir()).exists());
        assertNull(shadowOf(main).peekNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // Granting through the same callback resumes the save, and stamp() then confirms that
        // exactly one folder was written.
        main.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(awaitShare(main).getStringExtra("PathFront")).exists());
        stamp();
    }

    @Test
    public void shareOffersOneChooserOverAppsTakingSeveralImagesEachWithBothFiles() throws Exception {
        // The test never creates these files; the share screen only passes their paths on as file
        // URIs.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Uri front = Uri.fromFile(new File(dir, "a_front.png"));
        Uri behind = Uri.fromFile(new File(dir, "a_behind.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("PathFront", front.getPath()).putExtra("PathBehind", behind.getPath());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // An app that accepts only ACTION_SEND for images is not offered, so the click starts
        // nothing.
        addApp("one.app", Intent.ACTION_SEND);
        click(screen, R.id.share_onclick);
        assertNull(shadowOf(screen).getNextStartedActivity()); // no app takes several images

        addApp("mail.app", Intent.ACTION_SEND_MULTIPLE);
        addApp("chat.app", Intent.ACTION_SEND_MULTIPLE);
        click(screen, R.id.share_onclick);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser holds one target in EXTRA_INTENT and the rest in EXTRA_INITIAL_INTENTS, so
        // both are joined to get every offered app.
        List<Parcelable> offered = new ArrayList<>(Arrays.asList(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)));
        offered.add(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        Set<String> apps = new HashSet<>();
        for (Parcelable each : offered) {
            apps.add(((Intent) each).getPackage());
            assertEquals(Intent.ACTION_SEND_MULTIPLE, ((Intent) each).getAction());
            // Every offered intent carries both files, front first.
            assertEquals(Arrays.asList(front, behind), ((Intent) each).getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        }
        assertEquals(new HashSet<>(Arrays.asList("chat.app", "mail.app")), apps);
        // The size check, together with the set, shows that each app is offered exactly once.
        assertEquals(2, offered.size());
    }

    static void addApp(String pkg, String action) throws Exception {
        ComponentName app = new ComponentName(pkg, pkg + ".Share");
        IntentFilter filter = new IntentFilter(action);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }
}
