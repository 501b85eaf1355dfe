/*
 * Tests how images get onto MainActivity's card as stickers: the logo grid, the gallery path
 * through permission, picker, crop and edit screens, the online sticker page, and touch handling
 * of placed stickers. The same pattern repeats throughout: main starts a screen for a result, the
 * test builds that screen from the request intent and acts on it, and answer() sends the outcome
 * back to main. The main field, set in setUp from card 101, is shared by next, answer, stickers
 * and backOut. The request codes are checked at each step: 1007 for the sticker screen, 100 for
 * the permission prompt, 1004 for the picker, 1005 for crop and 1006 for edit.
 */
package com.ixvato.lenscard;

import static com.ixvato.lenscard.AppTestSupport.waitFor;
import static com.ixvato.lenscard.SaveShareTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.os.Bundle;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.chinhnguyen.photopickerHorizon.PhotoPickerActivity;
import com.chinhnguyen.sticker.widget.StickerView;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.*;
import com.ixvato.lenscard.card.AlignedCard;
import com.ixvato.lenscard.fragment.StickerOnlineFragment;
import com.ixvato.lenscard.util.FileHelper;
import com.ixvato.photopiclens.activity.EditActivityHorizon;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.*;

import java.io.*;
import java.util.Arrays;

/** StickerActivity, the photo picker, CropActivity, EditActivityHorizon and the stickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class StickersTest {
    /**
     * Rebuilt in setUp for each test.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
        storeCard("101");
        main = openCard("101");
    }

    /**
     * A tap is a down and an up at the same point, with no move in between.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** The delete corner of a 256-px logo placed on this card: centred, at most half its size. */
    static float[] corner(ViewGroup card) {
        // The logo is shrunk so it is at most half the card's width and height, but never
        // enlarged; on a 400x230 card the factor is min(1, 0.78, 0.45) = 0.45, giving a size of
        // 115 and a corner at (257.5, 57.5).
        float size = 256 * Math.min(1f, Math.min(card.getWidth() * 0.5f / 256, card.getHeight() * 0.5f / 256));
        return new float[]{(card.getWidth() + size) / 2, (card.getHeight() - size) / 2};
    }

    IntentForResult next(int requestCode) {
        // Takes the next for-result start and checks its request code, so an unexpected screen
        // fails at the step where it appears.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** Answers main with what the screen finished with. */
    void answer(IntentForResult request, Activity screen) {
        // Forwards both the result code and the result intent; the settle gives main time to act
        // on them.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppTestSupport.settle(100);
    }

    int stickers() {
        // Counts the stickers on both sides, so a sticker placed on the wrong side still counts.
        return children(main, true, StickerView.class).size() + children(main, false, StickerView.class).size();
    }

    @Test
    public void tappedLogoBecomesTheSelectedStickerOfTheCurrentSide() throws Exception {
        // Switches to the back first, so the logo has to land on the back side.
        main.BehindOnclick(null);
        main.AddImageOnclick(null);
        IntentForResult request = next(1007);
        StickerActivity screen = Robolectric.buildActivity(StickerActivity.class, request.intent).setup().get();
        GridView grid = screen.findViewById(R.id.sticker_gv);
        waitFor(() -> grid.getAdapter() != null);
        // The grid shows one item for each file in the assets folder logo/thumbs.
        String[] thumbs = FileHelper.listAssets(screen, "logo/thumbs");
        assertEquals(thumbs.length, grid.getAdapter().getCount());
        // The settle lets the thumbnails load before child 2's drawable is checked.
        AppTestSupport.settle(100);
        assertNotNull(((ImageView) grid.getChildAt(2).findViewById(R.id.item_sticker_image)).getDrawable());
        AppTestSupport.snapshot(screen, "j7-logos");
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        answer(request, screen);

        assertEquals(1, stickers());
        StickerView sticker = children(main, false, StickerView.class).get(0);
        // The full image path comes from the thumbnail path, with every "thumbs" replaced by
        // "image".
        Bitmap logo = BitmapFactory.decodeStream(screen.getAssets().open(thumbs[2].replace("thumbs", "image")));
        assertTrue(sticker.getBitmap().sameAs(logo));
        float[] corner = corner(side(main, false));
        tap(side(main, false), corner[0], corner[1]); // added selected: its delete corner works
        // The delete corner worked without a separate selecting tap.
        assertEquals(0, stickers());
    }

    @Test
    public void galleryGoesPickerCropEditAndEachBackOutAddsNothing() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Two solid pictures, each 200 px high, are placed in the public Pictures folder for the
        // picker to find.
        picture(new File(pictures, "orange.png"), 300, 0xFFFF8800);
        String green = picture(new File(pictures, "green.png"), 400, Color.GREEN);
        main.AddImageOnclick(null);
        // The first round only checks that backing out of the sticker screen adds nothing.
        backOut(next(1007), StickerActivity.class);
        main.AddImageOnclick(null);
        IntentForResult request = next(1007);
        Activity screen = Robolectric.buildActivity(StickerActivity.class, request.intent).setup().get();
        // The gallery button ends the sticker screen, and main then asks for READ with request
        // code 100.
        click(screen, R.id.bt_open_gallery);
        answer(request, screen);
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(READ), Arrays.asList(asked.requestedPermissions));
        next(100); // the system's permission prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        main.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        request = next(1004);
        // Backing out of the picker is checked on its own screen; a fresh picker is then built
        // from the same request.
        backOut(request, PhotoPickerActivity.class);
        screen = Robolectric.buildActivity(PhotoPickerActivity.class, request.intent).setup().get();
        // The photo grid is the first child of the picker's content root.
        GridView photos = (GridView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, photos.getAdapter().getCount());
        // The code does not rely on the adapter's order, so it looks up which position holds the
        // green picture.
        int at = photos.getAdapter().getItem(0).equals(green) ? 0 : 1;
        photos.performItemClick(photos.getChildAt(at), at, at);
        assertEquals(Arrays.asList(green), shadowOf(screen).getResultIntent().getStringArrayListExtra("select_result"));
        answer(request, screen);

        request = next(1005);
        assertEquals(green, request.intent.getStringExtra("image_path_crop"));
        backOut(request, CropActivity.class);
        String cropped = done(Robolectric.buildActivity(CropActivity.class, request.intent).setup().get(), request, "image_path_crop");
        Bitmap crop = BitmapFactory.decodeFile(cropped);
        // The crop has a width-to-height ratio of 1.75 whatever the source's ratio of 2; for
        // example, a crop 200 px high is 350 px wide.
        assertEquals(1.75, (double) crop.getWidth() / crop.getHeight(), 0.01);
        // The top-left pixel is green, so the crop came from the picked picture.
        assertEquals(Color.GREEN, crop.getPixel(0, 0));

        request = next(1006);
        // The edit screen gets the cropped file's path.
        assertEquals(cropped, request.intent.getStringExtra("path_photo"));
        backOut(request, EditActivityHorizon.class);
        String edited = done(Robolectric.buildActivity(EditActivityHorizon.class, request.intent).setup().get(), request, "edit_result");
        Bitmap sticker = children(main, true, StickerView.class).get(0).getBitmap();
        // Finishing edit without changes gives a sticker with the same pixels as both the edited
        // file and the crop.
        assertTrue(sticker.sameAs(BitmapFactory.decodeFile(edited)) && sticker.sameAs(crop));
        AppTestSupport.snapshot(main, "j7-photo-sticker");
    }

    static String picture(File file, int width, int color) throws Exception {
        // Creates missing parent folders so that the stream can open the file.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The screen's back key: main is answered, starts nothing and adds no sticker. */
    void backOut(IntentForResult request, Class<? extends Activity> type) {
        Activity screen = Robolectric.buildActivity(type, request.intent).setup().get();
        // The sticker screen is left through its own back button; the other screens use the system
        // back.
        if (screen instanceof StickerActivity) {
            click(screen, R.id.back);
        } else {
            screen.onBackPressed();
        }
        assertTrue(screen.isFinishing());
        answer(request, screen);
        // Backing out must start no further screen and add no sticker.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(0, stickers());
    }

    /** Clicks the screen's Done button, answers main and gives the path it handed back. */
    String done(Activity screen, IntentForResult request, String extra) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Done is found by position, as the second child of the content root's first child, so a
        // change to that layout breaks this helper.
        answer(request, screen);
        return shadowOf(screen).getResultIntent().getStringExtra(extra);
    }

    /** The online sticker page, opened for a category, lists the server's stickers. */
    @Test
    public void onlineStickerPageOfACategoryListsTheServersStickers() {
        // The host screen is built with no intent; only its fragment manager and content view are
        // used.
        Activity host = Robolectric.buildActivity(StickerActivity.class).setup().get();
        StickerOnlineFragment page = new StickerOnlineFragment();
        Bundle args = new Bundle();
        args.putString("CategoryId", "1");
        page.setArguments(args);
        // commitNow attaches the page synchronously, so getView() is ready on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        GridView grid = page.getView().findViewById(R.id.sticker_gv);
        // The category page lists exactly the two stickers the test server returns.
        waitFor(() -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void stickerDragsSelectsDroppingTextFocusAndDeletesOnlyWhileSelected() throws Exception {
        // The second front text, used below to take focus away from the stickers.
        AlignedCard name = texts(main, true).get(1);
        addLogo(main, 0);
        addLogo(main, 1);
        ViewGroup card = side(main, true);
        // Both logos start at the centre; the first one added is the lower child.
        StickerView lower = children(main, true, StickerView.class).get(0);
        float[] corner = corner(card);
        float middle = card.getHeight() / 2f;
        float centre = card.getWidth() / 2f;

        main.mLayoutMainScreen.performClick(); // a tap on empty screen unselects
        // Nothing is selected after the unselecting tap, so the corner tap deletes nothing.
        tap(card, corner[0], corner[1]);
        assertEquals(2, stickers());
        // drag the upper one left, clear of the lower one's corner
        touch(card, MotionEvent.ACTION_DOWN, centre, middle);
        // The target x works out to centre - size - 10, because corner[0] is centre + size/2; with
        // a centre of 500 and a size of 256 the upper sticker moves from 500 to 234, clear of the
        // lower one.
        touch(card, MotionEvent.ACTION_MOVE, 3 * centre - 2 * corner[0] - 10, middle);
        touch(card, MotionEvent.ACTION_UP, 3 * centre - 2 * corner[0] - 10, middle);
        touch(name, MotionEvent.ACTION_DOWN, 1, 1);
        // Touching a text gives it focus while a sticker is selected.
        assertTrue(name.getCurrentFocus());
        tap(card, corner[0] - 5, middle); // on the lower one only: selects it
        assertFalse(name.getCurrentFocus());
        // The corner now belongs only to the lower sticker, which is the selected one, so that is
        // the sticker deleted.
        tap(card, corner[0], corner[1]);
        assertEquals(1, stickers());
        assertFalse(children(main, true, StickerView.class).contains(lower));
    }
}
