package com.ixvato.lenscard.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The rate prompt. init counts the launches and keeps the date of the first one; start shows a
 * confirm/cancel prompt once both thresholds of the settings are reached (3 launches and 5 days
 * unless set otherwise). It is shown at most once; confirm opens the app's store page.
 */
public class PagerHelper {

    private static final String PREFS_NAME = "pager_helper";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_SHOWN = "shown";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static PagerSettings settings = new PagerSettings(3, 5);
    private static PagerListener listener;

    /**
     * The launches and days after the first launch that must pass before the prompt shows.
     */
    public static class PagerSettings {
        final int launchTimes;
        final int days;

        public PagerSettings(int launchTimes, int days) {
            this.launchTimes = launchTimes;
            this.days = days;
        }
    }

    /**
     * Hears the prompt being shown and the user's answer.
     */
    public interface PagerListener {
        void onShow();

        void onConfirm();

        void onCancel();
    }

    public static void setSettings(PagerSettings pagerSettings) {
        settings = pagerSettings;
    }

    public static void setListener(PagerListener pagerListener) {
        listener = pagerListener;
    }

    /**
     * Counts this launch; the first launch also stores its date.
     */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the first launch stores its date; later launches keep it.
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        // The count goes up on every call, so init is called once per launch.
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /**
     * Shows the prompt when it was never shown and both thresholds are reached.
     */
    public static void start(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Without a stored first launch the default is now, so the time since first launch is 0
        // and the prompt cannot show before init has run.
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        if (prefs.getBoolean(KEY_SHOWN, false)
                || prefs.getInt(KEY_LAUNCH_TIMES, 0) < settings.launchTimes
                || System.currentTimeMillis() - firstLaunch < settings.days * DAY_MILLIS) {
            return;
        }
        // Marked as shown before the dialog appears, so it never shows again, even if it is left
        // without an answer.
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        new AlertDialog.Builder(context)
                .setTitle("Rate it")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
        // Called right after show(), before the user answers.
        if (listener != null) {
            listener.onShow();
        }
    }
}
