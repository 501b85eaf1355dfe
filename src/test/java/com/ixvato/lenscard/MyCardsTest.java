/*
 * Covers MyCardsActivity over cards saved from the editor: list order, reopening a saved card with
 * its texts, stickers and backgrounds, refusing a card with a file missing, and deleting. The
 * editor helpers and the read permission come from SaveShareTest. looks() turns each text of a
 * side into one string, so a side captured after saving and the same side after reopening can be
 * compared as lists.
 */
package com.ixvato.lenscard;

import static com.ixvato.lenscard.AppTestSupport.waitFor;
import static com.ixvato.lenscard.SaveShareTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.widget.*;

import com.chinhnguyen.sticker.widget.StickerView;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.*;
import com.ixvato.lenscard.card.*;
import com.ixvato.lenscard.model.*;
import com.ixvato.lenscard.storage.CardFileStore;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

/** MyCardsActivity lists the stored cards, reopens and deletes them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class MyCardsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
    }

    /** What each text of a side shows and keeps: content, font, colour, size and alignment. */
    static List<String> looks(MainActivity main, boolean front) {
        List<String> found = new ArrayList<>();
        for (AlignedCard t : texts(main, front)) {
            found.add(t.getText() + "|" + t.getFontUpload() + "|" + t.getTextColorUpload() + "|" + t.getTextSize() + "|"
                    + (t.getLeftUpload() > 0 ? "left" : t.getRightUpload() > 0 ? "right" : "centre"));
        }
        return found;
    }

    static ListView myCards() {
        MyCardsActivity screen = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
        AppTestSupport.settle(0);
        return screen.findViewById(R.id.mycard_listview);
    }

    static String stampOf(ListView list, int row) {
        // Each row's adapter item is a SecureValue, and its stamp orders the rows.
        return ((SecureValue) list.getAdapter().getItem(row)).getStamp();
    }

    @Test
    public void savedCardsListNewestFirstAndReopenAsOwnCardWithTextsAndStickers() throws Exception {
        storeCard("101");
        storeCard("102");
        MainActivity first = openCard("101");
        addLogo(first, 0);
        first.BehindOnclick(null);
        addLogo(first, 1);
        first.SavedOnclick(null);
        awaitShare(first);
        // Captured after saving, so the reopened card must match what was saved.
        List<String> front = looks(first, true);
        List<String> back = looks(first, false);
        AppTestSupport.settle(1100); // CardFileStore's stamp is to the second
        MainActivity second = openCard("102");
        second.SavedOnclick(null);
        awaitShare(second);

        ListView list = myCards();
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 has the greater stamp, so the list is newest first. The pause above keeps the two
        // stamps distinct.
        assertTrue(stampOf(list, 0).compareTo(stampOf(list, 1)) > 0);
        for (int row = 0; row < 2; row++) {
            ImageView image = list.getChildAt(row).findViewById(R.id.item_mycards_image);
            // Thumbnails load asynchronously, so the snapshot waits until both rows show one.
            waitFor(() -> image.getDrawable() != null);
        }
        AppTestSupport.snapshot((android.app.Activity) list.getContext(), "j6-list");
        // Row 1 is the older card, 101, which has a logo on each side.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The card opens flagged as the user's own card.
        assertTrue(((Card) open.getSerializableExtra("objCard")).isMyCard());

        MainActivity again = open(open);
        AppTestSupport.settle(100);
        assertEquals(front, looks(again, true));
        // Each side got one logo before saving and shows exactly one sticker after reopening.
        assertEquals(1, children(again, true, StickerView.class).size());
        assertNotNull(((CardView) side(again, true)).getBackgroundBitmap());
        again.BehindOnclick(null);
        AppTestSupport.settle(100);
        assertEquals(back, looks(again, false));
        assertEquals(1, children(again, false, StickerView.class).size());
        assertNotNull(((CardView) side(again, false)).getBackgroundBitmap());
    }

    @Test
    public void cardWithAFileMissingIsRefusedAndDeleteAsksThenRemovesRowAndFolder() throws Exception {
        storeCard("101");
        MainActivity main = openCard("101");
        main.SavedOnclick(null);
        awaitShare(main);
        String stamp = stamp();
        // Removing only the front background file leaves the card incomplete while its folder
        // stays.
        assertTrue(new File(CardFileStore.getBgFrontPath(stamp)).delete());

        ListView list = myCards();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Opening the incomplete card shows a toast and starts nothing.
        assertEquals("This card error, please choose card other", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        list.getChildAt(0).findViewById(R.id.item_mycards_bt_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to delete this card?", shadowOf(ask).getMessage());
        // The negative button keeps both the row and the card's folder on disk.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.settle(0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(new File(CardFileStore.getCardDir(stamp)).exists());
        list.getChildAt(0).findViewById(R.id.item_mycards_bt_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(0);
        // Yes removes the row at once, and the folder is then polled until it is gone.
        assertEquals(0, list.getAdapter().getCount());
        waitFor(() -> !new File(CardFileStore.getCardDir(stamp)).exists());
    }
}
