/*
 * Launches the app's launcher activity under Robolectric after AppTestSupport.setUpHost, waits,
 * then prints the screen's class, its visible texts and the path of a snapshot. It makes no
 * assertions; it resolves the launcher class from the package manager's launch intent.
 */
package com.ixvato.lenscard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): launches the app as its manifest declares it, with the server
 * stand-in running, prints the screen's visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.setUpHost();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The wait comes from the lenscard.wait system property, and is 2500 when that property is
        // unset or not a number.
        AppTestSupport.settle(Long.getLong("lenscard.wait", 2500));
        System.out.println("Screen up: " + activity.getClass().getSimpleName()
                + " (application " + activity.getApplication().getClass().getSimpleName() + ")");
        System.out.println("Visible texts: " + AppTestSupport.visibleTexts(activity.getWindow().getDecorView()));
        System.out.println("Picture: " + AppTestSupport.snapshot(activity, "start-screen").getAbsolutePath());
    }
}
