package com.ixvato.lenscard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvato.lenscard.model.CardData;
import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.util.FileHelper;

import io.realm.Realm;
import io.realm.RealmObject;
import lenscard.server.LensCardServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * What the host does for every run: starts the server stand-in, points the app's endpoint
 * setting at it, mounts external storage and empties the in-memory Realm.
 */
public final class AppTestSupport {
    /**
     * Started once and shared by every test in the JVM. Each setUpHost call resets it through
     * withhold().
     */
    public static LensCardServer server;

    private AppTestSupport() {
    }

    public static void setUpHost() throws Exception {
        // Robolectric's native graphics fill their JNI class table on first use of a buffer; doing it
        // here on the main thread keeps the image loaders' threads from doing it (that aborts or hangs).
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        if (server == null) {
            // Port 0 lets the system pick a free port; port() reads back the one chosen.
            server = LensCardServer.start(0);
        }
        // Called with no names at every setup, so an earlier test's withhold(name) does not carry
        // over.
        server.withhold();
        System.setProperty("lenscard.endpoint", "http://127.0.0.1:" + server.port());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only the contents are removed. The storage root itself stays.
        deleteContents(Environment.getExternalStorageDirectory());
        // each test its own serial AsyncTask queue, so earlier tests' ad delays don't hold it up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        // ButterKnife's click debounce is a static flag that a test ending mid-debounce leaves off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // Set again so the app folder lies under the storage that was just emptied.
        FileHelper.appFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FileHelper.folderName;
        for (Class<? extends RealmObject> type : List.of(CardData.class, CardDetail.class)) {
            // The results are copied first, because Realm results are live and would shrink under
            // the loop as objects are deleted.
            for (RealmObject o : new ArrayList<>(Realm.getDefaultInstance().where(type).findAll())) {
                o.deleteFromRealm();
            }
        }
    }

    /**
     * Works depth first, because File.delete fails on a folder that is not empty. listFiles is
     * null for a plain file, which ends the recursion.
     */
    static void deleteContents(File folder) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteContents(files[i]);
            files[i].delete();
        }
    }

    /** Runs the main looper until the condition holds, letting background threads work between. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds, after which the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the work posted to the main thread, such as network callbacks, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The pause lets background threads make progress between checks.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Keeps the main looper running for this many milliseconds, so posted work still runs while
     * the time passes.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Collects texts of visible TextViews, depth first; a hidden view hides its whole subtree.
     * Buttons are TextViews, so their labels count too.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Draws the window into a PNG under target. The decor view must already be laid out, since a
     * zero width or height makes createBitmap throw.
     */
    public static File snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
