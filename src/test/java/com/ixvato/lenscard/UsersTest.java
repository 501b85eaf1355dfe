/*
 * Drives the users list and the user screen under Robolectric, checking that adds, edits and
 * deletes reach both the Realm store and the rows on screen. Each test starts from a list activity
 * built in setUp. The add, opened and returnResult helpers act out the start-for-result round
 * trip: they take the intent the list started, build a UserActivity from it, then hand that
 * screen's result code and data back to the list and idle the main looper. Row taps and swipes are
 * sent as MotionEvents to the list's window, so they go through the list's own touch handling.
 */
package com.ixvato.lenscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.ListUserActivity;
import com.ixvato.lenscard.Activity.UserActivity;
import com.ixvato.lenscard.model.CardData;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The users list (ListUserActivity) and the user screen (UserActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class UsersTest {

    /**
     * A fresh list activity for each test; every helper reads its views.
     */
    private ListUserActivity list;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test runs.
        list = Robolectric.buildActivity(ListUserActivity.class).setup().get();
    }

    private static void idle() {
        // Runs whatever is queued on the main looper, so posted work (a list refresh, a dialog
        // action) is done before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<CardData> stored() {
        // Copies the Realm results into an ArrayList so List.of equality and indexing work; the
        // elements stay Realm records, so one taken earlier shows later edits.
        return new ArrayList<>(Realm.getDefaultInstance().where(CardData.class).findAll());
    }

    private ViewGroup rows() {
        // The first child of the recyclerView is the layout holding one child view per row, in
        // display order.
        return (ViewGroup) ((ViewGroup) list.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            names.add(((TextView) rows().getChildAt(i).findViewById(R.id.mainText)).getText().toString());
        }
        return names;
    }

    /** The UserActivity that the list started for a result, with that result handed back on close. */
    private UserActivity opened(ShadowActivity.IntentForResult[] request) {
        // Robolectric's getNext call takes the oldest start request not yet read; the one-slot
        // array gives the caller that request to use in returnResult.
        request[0] = shadowOf(list).getNextStartedActivityForResult();
        // Built from the request's own intent, so the screen sees the extras the list put there,
        // such as userId.
        return Robolectric.buildActivity(UserActivity.class, request[0].intent).setup().get();
    }

    private void returnResult(ShadowActivity.IntentForResult request, UserActivity user) {
        // Delivers the user screen's result code and data to the list as an activity result,
        // matched to the request by its intent.
        shadowOf(list).receiveResult(request.intent, shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
        idle();
    }

    private static void type(Activity user, int id, String text) {
        ((EditText) user.findViewById(id)).setText(text);
    }

    private static String box(Activity user, int id) {
        return ((EditText) user.findViewById(id)).getText().toString();
    }

    private UserActivity add(String name, String job, String mobile) {
        list.findViewById(R.id.title_list_user_btn_add).performClick();
        idle();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        UserActivity user = opened(request);
        type(user, R.id.viewUserEtFullName, name);
        type(user, R.id.viewUserEtJob, job);
        type(user, R.id.viewUserEtMobile, mobile);
        // Calls the done handler directly with a null View, so the handler is assumed not to read
        // its argument.
        user.ViewUserDoneOnclick(null);
        returnResult(request[0], user);
        return user;
    }

    private void touch(int action, float x, float y) {
        // Coordinates are window coordinates because the event goes to the activity; recycle
        // returns the event to the pool once dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(View view) {
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Presses and releases at the view's centre; for example, a view at (0, 200) sized 400 by
        // 80 is pressed at (200, 240).
        touch(MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Swipes the row left by touch, taps the delete option it reveals and confirms. */
    private void swipeDelete(int position) {
        idle();
        View row = rows().getChildAt(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Starts 10 px inside the right edge; for a row at x 0 and 1000 wide that is 990, the
        // moves reach 930 down to 690, and the up lands at 690, 300 px left.
        float x = at[0] + row.getWidth() - 10;
        float y = at[1] + row.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++) {
            touch(MotionEvent.ACTION_MOVE, x - 60 * step, y);
        }
        touch(MotionEvent.ACTION_UP, x - 300, y);
        // tap idles first, so work posted by the swipe has run before the revealed delete option
        // is pressed.
        tap(row.findViewById(R.id.delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the latest dialog is the delete confirmation before confirming it.
        assertEquals("Are you sure you want to delete?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void addedUserIsStoredAndListed() throws Exception {
        UserActivity user = add("Ann Lee", "Designer", "0901");
        // A new user has no delete button.
        assertEquals(View.GONE, user.findViewById(R.id.user_btn_delete).getVisibility());
        assertTrue(user.isFinishing());
        CardData ann = stored().get(0);
        assertEquals(1, stored().size());
        assertEquals("Ann Lee", ann.getTitle());
        // CardData keeps the full name in title, the job in size and the mobile number in color.
        assertEquals("Designer", ann.getSize());
        assertEquals("0901", ann.getColor());
        assertEquals(List.of("Ann Lee"), shownNames());
        AppTestSupport.snapshot(list, "users-list");
    }

    @Test
    public void emptyFullNameSavesNothingAndScreenStays() {
        list.findViewById(R.id.title_list_user_btn_add).performClick();
        idle();
        UserActivity user = opened(new ShadowActivity.IntentForResult[1]);
        // A name of only spaces counts as empty.
        type(user, R.id.viewUserEtFullName, "  ");
        type(user, R.id.viewUserEtJob, "Designer");
        type(user, R.id.viewUserEtMobile, "0901");
        user.ViewUserDoneOnclick(null);
        // The screen stays open, so no result goes back to the list.
        assertFalse(user.isFinishing());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void tappedRowOpensThatUserAndEditWritesBackToTheSameRecord() throws Exception {
        add("Ann Lee", "Designer", "0901");
        add("Bob Ray", "Chef", "0902");
        // Relies on the store keeping insertion order, so index 1 is Bob.
        CardData bob = stored().get(1);

        tap(rows().getChildAt(1));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        UserActivity user = opened(request);
        // The list passes the tapped record's card id as the userId extra.
        assertEquals(bob.getCardId(), request[0].intent.getStringExtra("userId"));
        assertEquals("Bob Ray", box(user, R.id.viewUserEtFullName));
        assertEquals("Chef", box(user, R.id.viewUserEtJob));
        assertEquals("0902", box(user, R.id.viewUserEtMobile));
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_btn_delete).getVisibility());
        AppTestSupport.snapshot(user, "user-edit");

        type(user, R.id.viewUserEtJob, "Head chef");
        user.ViewUserDoneOnclick(null);
        returnResult(request[0], user);
        assertEquals(2, stored().size());
        // The edit updated the existing record instead of adding a new one.
        assertSame(bob, stored().get(1));
        assertEquals("Head chef", bob.getSize());
        // The other record is unchanged.
        assertEquals("Designer", stored().get(0).getSize());
        assertEquals(List.of("Ann Lee", "Bob Ray"), shownNames());

        tap(rows().getChildAt(0));
        // opened overwrites request[0] with this new request.
        user = opened(request);
        user.findViewById(R.id.user_btn_delete).performClick();
        idle();
        // Confirms the delete dialog raised by the delete button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        returnResult(request[0], user);
        assertEquals(List.of(bob), stored());
        assertEquals(List.of("Bob Ray"), shownNames());
    }

    @Test
    public void swipeDeleteRemovesTheSwipedUserAfterTheListChanged() throws Exception {
        add("Ann Lee", "Designer", "0901");
        add("Bob Ray", "Chef", "0902");
        // Deletes the first row, Ann.
        swipeDelete(0);
        assertEquals(List.of("Bob Ray"), shownNames());

        // Adding a user rebuilds the rows, so the swipe at position 1 must hit Cy in the new list,
        // not whichever row held that position before.
        add("Cy Moss", "Pilot", "0903");
        assertEquals(List.of("Bob Ray", "Cy Moss"), shownNames());
        swipeDelete(1);
        assertEquals(1, stored().size());
        assertEquals("Bob Ray", stored().get(0).getTitle());
        assertEquals(List.of("Bob Ray"), shownNames());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        list.findViewById(R.id.title_list_user_btn_add).performClick();
        idle();
        UserActivity user = opened(new ShadowActivity.IntentForResult[1]);
        type(user, R.id.viewUserEtFullName, "Ann Lee");
        // Back with unsaved input asks first instead of closing.
        user.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to discard data?", shadowOf(ask).getMessage().toString());
        // Declining keeps the screen open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(user.isFinishing());

        user.onBackPressed();
        // Confirming discards the input and closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(user.isFinishing());
        // A discarded screen returns RESULT_CANCELED, and nothing is stored.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(user).getResultCode());
        assertTrue(stored().isEmpty());
    }
}
