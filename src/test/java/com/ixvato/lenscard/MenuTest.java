/*
 * Drives the app from its launcher entry: MenuActivity's slider and buttons, the update check,
 * moving kept users into Realm, and the new-card flow. launch() builds whichever activity the
 * package's launch intent names and drops the permission request the menu starts, so started()
 * sees only intents a test triggers. Each click idles the main looper afterwards. tearDown puts
 * the server's version back to 27, so a test that raises it leaves the next test at the baseline.
 */
package com.ixvato.lenscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.ListCardActivity;
import com.ixvato.lenscard.Activity.ListUserActivity;
import com.ixvato.lenscard.Activity.MenuActivity;
import com.ixvato.lenscard.Activity.MyCardsActivity;
import com.ixvato.lenscard.Activity.UserActivity;
import com.ixvato.lenscard.custom.AutoScrollViewPager;
import com.ixvato.lenscard.model.CardData;
import com.ixvato.lenscard.util.PermissionHelper;

import io.realm.Realm;

import me.relex.circleindicator.CircleIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app started from its launcher, the menu screen and its branches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class MenuTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
    }

    @After
    public void tearDown() {
        AppTestSupport.server.setVersion("LensCard", "27");
    }

    /**
     * Launched as the manifest declares it: the launch intent of the package manager. Forgets the
     * storage permission request the menu starts.
     */
    private Activity launch() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so this test fails if
        // the menu stops being the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(menu).clearNextStartedActivities();
        return menu;
    }

    /** ButterKnife's click listeners take one click per main-looper turn: let the turn pass. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs everything queued on the main looper now, including what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent yields its class name. An implicit one yields its action and data
        // joined by a space, as the market checks expect. Calling this with nothing started throws
        // on the null intent.
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getAction() + " " + intent.getDataString();
    }

    private static List<String> userNames() {
        List<String> names = new ArrayList<>();
        // Collects the title of every stored CardData, in the order findAll returns them.
        for (CardData user : Realm.getDefaultInstance().where(CardData.class).findAll()) {
            names.add(user.getTitle());
        }
        return names;
    }

    @Test
    public void launcherShowsMenuWithSliderIndicatorAndSixWorkingButtons() throws Exception {
        Activity menu = launch();
        assertTrue(menu instanceof MenuActivity);
        assertTrue(menu.getApplication() instanceof MyApplication);
        AutoScrollViewPager pager = (AutoScrollViewPager) menu.findViewById(R.id.pagerBanner);
        // There are three banner pages and three indicator dots, and the pager starts at index 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((CircleIndicator) menu.findViewById(R.id.indicator)).getChildCount());
        assertEquals(1, pager.getCurrentItem());
        // Four seconds on the main looper's clock advance the pager exactly one page, from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(2, pager.getCurrentItem());
        AppTestSupport.snapshot(menu, "menu");

        // Each button's start is read right after its click, so a button that starts nothing makes
        // started() fail.
        click(menu, R.id.menu_btn_new_user);
        assertEquals(ListUserActivity.class.getName(), started(menu));
        click(menu, R.id.menu_btn_my_cards);
        assertEquals(MyCardsActivity.class.getName(), started(menu));
        click(menu, R.id.menu_btn_feedback);
        // Feedback and pro open market pages for the app's package and for the same package with a
        // "pro" suffix.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.ixvato.LensCard", started(menu));
        click(menu, R.id.menu_btn_pro_version);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.ixvato.LensCardpro", started(menu));
        click(menu, R.id.menu_btn_invite_friends);
        // Invite wraps a share intent in a chooser, and the shared text must carry the app's
        // package id.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ixvato.LensCard"));
        click(menu, R.id.menu_btn_new_card);
        // With no user stored, new card goes to UserActivity first.
        assertEquals(UserActivity.class.getName(), started(menu));

        // the storage permission the menu asks for is reported granted only once it is
        PermissionHelper storage = new PermissionHelper(menu);
        // A new helper reports not granted until the permission is granted. After granting,
        // requestStoragePermission returns true.
        assertFalse(storage.granted);
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(storage.requestStoragePermission());
    }

    @Test
    public void updateDialogOnlyWhenServerVersionIsAbove27() throws Exception {
        launch();
        // Two seconds give the version check time to answer; at 27 no dialog shows.
        AppTestSupport.settle(2000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 28 is above 27, so the next launch shows the update dialog with the update title and
        // message.
        AppTestSupport.server.setVersion("LensCard", "28");
        Activity menu = launch();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.update_title), shadowOf(dialog).getTitle().toString());
        assertEquals(context.getString(R.string.update_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.ixvato.LensCard", started(menu));
    }

    @Test
    public void keptUsersMoveIntoRealmOnlyWhileRealmHasNone() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The kept users are stored as a JSON array under key_user_data in the default
        // preferences.
        prefs.edit().putString("key_user_data",
                "[{\"cardId\":\"k1\",\"title\":\"Ann Kept\"},{\"cardId\":\"k2\",\"title\":\"Bob Kept\"}]").commit();
        launch();
        // The first launch, with Realm empty, moves both kept users into Realm in array order and
        // removes the key.
        assertEquals(List.of("Ann Kept", "Bob Kept"), userNames());
        assertFalse(prefs.contains("key_user_data"));

        // A second kept list, written while Realm already has users, is neither imported nor
        // removed.
        prefs.edit().putString("key_user_data", "[{\"cardId\":\"k3\",\"title\":\"Cy Late\"}]").commit();
        launch();
        assertEquals(List.of("Ann Kept", "Bob Kept"), userNames());
        assertTrue(prefs.contains("key_user_data"));
    }

    @Test
    public void newCardAsksForAUserFirstThenOpensCardList() throws Exception {
        Activity menu = launch();
        click(menu, R.id.menu_btn_new_card);
        // New card is started for a result, so the menu can go on once a user exists.
        ShadowActivity.IntentForResult forUser = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(UserActivity.class.getName(), forUser.intent.getComponent().getClassName());

        UserActivity user = Robolectric.buildActivity(UserActivity.class, forUser.intent).setup().get();
        ((EditText) user.findViewById(R.id.viewUserEtFullName)).setText("Dana Roe");
        ((EditText) user.findViewById(R.id.viewUserEtJob)).setText("Baker");
        ((EditText) user.findViewById(R.id.viewUserEtMobile)).setText("0902");
        // Name, job and mobile are filled before Done is pressed with a null view.
        user.ViewUserDoneOnclick(null);
        // The user screen's result code and data are handed back to the menu by hand.
        shadowOf(menu).receiveResult(forUser.intent, shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
        // A saved user sends the menu on to ListCardActivity, and from then on new card goes there
        // directly.
        assertEquals(ListCardActivity.class.getName(), started(menu));

        click(menu, R.id.menu_btn_new_card);
        assertEquals(ListCardActivity.class.getName(), started(menu));
    }
}
