/*
 * Checks that the editor's demo action starts DemoActivity and that DemoActivity shows the two
 * demo images served for the open card. The test opens MainActivity on card 101 and waits for its
 * front to render. It then triggers the demo and builds a real DemoActivity from the intent that
 * was started. Each shown bitmap is compared with the image file bundled beside LensCardServer.
 */
package com.ixvato.lenscard;

import static com.ixvato.lenscard.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.Activity.DemoActivity;
import com.ixvato.lenscard.Activity.MainActivity;
import com.ixvato.lenscard.model.Card;

import lenscard.server.LensCardServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The editor's DemoOnclick opens DemoActivity with the open card's two demo images, which it
 * loads from the server stand-in (the demo button itself stays hidden while scaleDisabled is set).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class DemoTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
    }

    @Test
    public void demoShowsBothImagesOfTheOpenCard() throws Exception {
        Card card = new Card();
        card.setId("101");
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("objCard", card)).setup().get();
        // Waits for the front frame's first child, so the card is on screen before the demo is
        // requested.
        waitFor(() -> editor.mViewThisCardFront.getChildCount() > 0);

        editor.DemoOnclick();
        // Reads the intent the editor started, so the same intent with its extras builds
        // DemoActivity below.
        Intent demo = shadowOf(editor).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), demo.getComponent().getClassName());
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class, demo).setup().get();
        ImageView front = (ImageView) activity.findViewById(R.id.demo_front);
        ImageView behind = (ImageView) activity.findViewById(R.id.demo_behind);
        // The images arrive asynchronously, so both drawables must exist before their bitmaps can
        // be compared.
        waitFor(() -> front.getDrawable() != null && behind.getDrawable() != null);
        // Bitmap.sameAs compares size, config and every pixel, so a scaled copy of the served
        // image fails.
        assertTrue(shown(front).sameAs(served("card101_demo_front.png")));
        assertTrue(shown(behind).sameAs(served("card101_demo_behind.png")));
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap served(String name) {
        // The relative name resolves against LensCardServer's package on the test classpath.
        // decodeStream returns null for data it cannot decode.
        return BitmapFactory.decodeStream(LensCardServer.class.getResourceAsStream("data/images/" + name));
    }
}
