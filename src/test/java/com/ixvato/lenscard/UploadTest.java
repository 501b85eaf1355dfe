/*
 * Tests MainActivity's upload using EditorTest's setup and helpers, after granting both storage
 * permissions. Each test notes how many uploads the test server already holds and then reads its
 * own post at that index. chooseBackgrounds picks backgrounds, upload() confirms the question
 * dialog and answer() reads the result dialog. texts() regroups the flat form fields into one line
 * per text, so the tests can compare them as strings.
 */
package com.ixvato.lenscard;

import static com.ixvato.lenscard.EditorTest.click;
import static com.ixvato.lenscard.EditorTest.fetch;
import static com.ixvato.lenscard.EditorTest.pickBackground;
import static com.ixvato.lenscard.EditorTest.side;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.MainActivity;
import com.ixvato.lenscard.card.AlignedCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Upload: MainActivity's upload button posts the open card (EditorTest's card 101 and users)
 * to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class UploadTest {
    /**
     * Used only to run EditorTest's setUp before this test's own setup.
     */
    private final EditorTest editor = new EditorTest();
    private MainActivity a;
    /**
     * Reading the post at index before picks this test's upload even when earlier posts are still
     * on the server's list.
     */
    private int before;

    @Before
    public void setUp() throws Exception {
        editor.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        a = EditorTest.open().get();
        before = AppTestSupport.server.uploads().size();
    }

    /** Soft / peach (index 3) on the front; Plain / grey (index 2) on the back unless frontOnly. */
    private void chooseBackgrounds(boolean frontOnly) {
        // The old bitmap is compared by reference, so the wait ends once the front background has
        // been replaced.
        Bitmap old = side(a, true).getBackgroundBitmap();
        pickBackground(a, 1, 0);
        AppTestSupport.waitFor(() -> side(a, true).getBackgroundBitmap() != old);
        // The editor always switches to the back, so even a front-only choice uploads with the
        // back side current and no back background.
        click(a, R.id.main_bt_behindcard);
        if (!frontOnly) {
            Bitmap oldBack = side(a, false).getBackgroundBitmap();
            pickBackground(a, 0, 1);
            AppTestSupport.waitFor(() -> side(a, false).getBackgroundBitmap() != oldBack);
        }
    }

    /** Upload, then Yes on its question. */
    private void upload() {
        click(a, R.id.main_ibt_upload);
        // Waits for the confirmation dialog with this exact message before pressing Yes.
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Upload this card?".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private String answer() {
        // The result dialog is told apart from the confirmation dialog by its "Card Upload" title.
        AppTestSupport.waitFor(() -> "Card Upload".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The posted texts of one side as content -> {type, color, size, font, left, right, center, top}. */
    private static Map<String, String> texts(Map<String, String> post, String side) {
        Map<String, String> out = new HashMap<>();
        for (String key : post.keySet()) {
            // A key such as text_front[0][content] gives the prefix text_front[0], which is then
            // used to read that text's other fields.
            if (key.startsWith(side + "[") && key.endsWith("[content]")) {
                String i = key.substring(0, key.length() - "[content]".length());
                // The map is keyed by content, so when two texts have the same content only the
                // last survives; a missing field is joined as "null".
                out.put(post.get(key), String.join(",", post.get(i + "[type]"), post.get(i + "[color]"),
                        post.get(i + "[size]"), post.get(i + "[font]"), post.get(i + "[left]"),
                        post.get(i + "[right]"), post.get(i + "[center]"), post.get(i + "[top]")));
            }
        }
        return out;
    }

    @Test
    public void uploadPostsCardFieldsTextsAndBothImages() throws Exception {
        chooseBackgrounds(false);
        AppTestSupport.snapshot(a, "upload-behind");
        upload();
        assertEquals("success", answer());
        Map<String, String> post = AppTestSupport.server.uploads().get(before);
        assertEquals("11", post.get("categoryid"));
        assertEquals("2", post.get("orientation"));
        assertEquals("3", post.get("background_front_id"));
        assertEquals("2", post.get("background_behind_id"));
        assertEquals(side(a, false).getLayoutParams().width + "", post.get("width"));
        assertEquals(side(a, false).getLayoutParams().height + "", post.get("height"));
        Map<String, String> front = texts(post, "text_front");
        // The front posts exactly the texts in EditorTest.FRONT, compared here in sorted order.
        assertEquals(EditorTest.FRONT.stream().sorted().toList(), front.keySet().stream().sorted().toList());
        AlignedCard name = EditorTest.text(a.mViewThisCardFront, "Ann Lee");
        // The font size is the side width times 64 / 1050 in integer division, then written as a
        // float; a width of 700 gives 42 and so "42.0".
        assertEquals("name,FFFFFF," + (side(a, true).getWidth() * 64 / 1050) + ".0,DejaVuSans.ttf,"
                + name.getLeft() + ",0,0," + name.getTop(), front.get("Ann Lee"));
        Map<String, String> behind = texts(post, "text_behind");
        assertEquals(4, behind.size());
        // The first 13 characters hold the text's type and colour.
        assertEquals("mobile,0D47A1", behind.get("555 0101").substring(0, 13));
        String base = "http://127.0.0.1:" + AppTestSupport.server.port() + "/images/";
        Bitmap frontPng = png(before, "image_front");
        Bitmap behindPng = png(before, "image_behind");
        assertEquals(side(a, true).getWidth(), frontPng.getWidth());
        // Matching pixels at (2, 2) show that each chosen background was drawn into the uploaded
        // side image.
        assertEquals(fetch(base + "bg_soft_peach.png").getPixel(2, 2), frontPng.getPixel(2, 2));
        assertEquals(fetch(base + "bg_plain_grey.png").getPixel(2, 2), behindPng.getPixel(2, 2));
    }

    private static Bitmap png(int upload, String field) throws Exception {
        // decodeByteArray returns null if the uploaded bytes are not an image.
        byte[] bytes = AppTestSupport.server.uploadedFile(upload, field);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void uploadRefusesWithoutABackgroundOnEachSide() {
        chooseBackgrounds(true);
        upload();
        // No dialog follows a refusal, so a fixed settle stands in for a wait on one.
        AppTestSupport.settle(500);
        assertEquals("chọn background cho card", ShadowToast.getTextOfLatestToast());
        // No post reaches the server when the back side has no background.
        assertEquals(before, AppTestSupport.server.uploads().size());
    }

    @Test
    public void nonZeroStatusShowsTheServersMessage() {
        chooseBackgrounds(false);
        // The server answers uploads with status 3 and this message; the finally block restores
        // status 0 so later tests see a success.
        AppTestSupport.server.answerUploads(3, "Card refused: duplicate");
        try {
            upload();
            assertEquals("Card refused: duplicate", answer());
        } finally {
            AppTestSupport.server.answerUploads(0, "Card uploaded");
        }
    }
}
