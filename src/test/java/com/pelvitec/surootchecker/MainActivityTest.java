/*
 * Robolectric tests that drive MainActivity through its views, menu and dialogs, and check the
 * text, colour and image that each root-check code produces. Each test reads the activity's public
 * views and its checking flag directly. The root check ends on a background thread, so awaitCheck
 * polls that flag and idles the main looper until the posted result arrives. Dialog tests take the
 * latest AlertDialog that Robolectric recorded, click one of its buttons and idle, so that the
 * listener's effects have run before anything is asserted.
 */
package com.pelvitec.surootchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Codes 1, 2 and any unknown code such as -1 all share this text, along with the blue colour
     * and the aroot image.
     */
    static final String NOT_GRANTED = "Result: ROOT PERMISSION NOT GRANTED OR SUPERUSER APP MISSING";

    /**
     * Because this is a field initializer and JUnit makes a new instance for each test, every test
     * gets its own created, started, resumed and visible activity.
     */
    final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Compares all three parts of a result at once. The colour string is parsed to an ARGB int,
     * for example "#FFFFFF" gives 0xFFFFFFFF, and the image is identified by the resource id its
     * drawable was created from.
     */
    void assertResult(String text, String colour, int image) {
        assertEquals(text, activity.resultView.getText().toString());
        assertEquals(Color.parseColor(colour), activity.resultView.getCurrentTextColor());
        assertEquals(image, shadowOf(activity.resultImage.getDrawable()).getCreatedFromResId());
    }

    void tapCheck() {
        activity.findViewById(R.id.checkbtnbt).performClick();
    }

    /** Idles the main looper until the running check has shown its result. */
    void awaitCheck() throws InterruptedException {
        // The loop is capped at 600 × 50 ms, which is about 30 s. Idling after each sleep lets the
        // task's posted completion run and clear checking, and the assert afterwards turns a
        // timeout into a failure.
        for (int i = 0; i < 600 && activity.checking; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.checking);
    }

    /**
     * Returns the dialog so the caller can still check whether it is showing after the click.
     */
    AlertDialog clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void launchShowsDeviceAndNotYetChecked() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("Device: " + Build.MANUFACTURER + " " + Build.MODEL,
                ((TextView) activity.findViewById(R.id.devicename_tv)).getText().toString());
        assertResult("Result: Not yet Checked", "#FFFFFF", R.mipmap.image);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkbtnbt).getVisibility());
        assertFalse(activity.rated);
    }

    @Test
    public void adContainerShowsOnceTheAdHasLoaded() {
        // The activity is taken only through create, so the container can be seen hidden before
        // any ad could load.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        View adLayout = controller.get().findViewById(R.id.adlayout);
        assertEquals(View.GONE, adLayout.getVisibility());
        controller.start().resume().visible();
        // Once the activity is visible and the controller has idled, the stub AdView's posted
        // onAdLoaded has run and revealed the container.
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        // The remaining lifecycle steps run so that the activity's pause, resume and destroy
        // handlers are exercised without a failure.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void checkRunsSuAndShowsTheResult() throws InterruptedException {
        tapCheck();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Verifying root access...", shadowOf(progress).getTitle());
        // A tap while a check is still running only shows this toast and does not start a second
        // check.
        tapCheck();
        assertEquals("Use reset from menu and check again ", ShadowToast.getTextOfLatestToast());
        awaitCheck();
        // As root with the machine's su and no /system, the shell runs but writes no marker: code 1.
        assertResult(NOT_GRANTED, "#42A5F5", R.mipmap.aroot);
        assertEquals("Check completed.", ShadowToast.getTextOfLatestToast());
        // Showing the result also dismisses the progress dialog opened by the first tap.
        assertFalse(progress.isShowing());
    }

    @Test
    public void showResultGivesEachCodeItsTextColourAndImage() {
        RootCheckTask task = new RootCheckTask(activity);
        task.showResult(0);
        assertResult("Result: THE DEVICE IS ROOTED", "#FF3232", R.mipmap.rroot);
        task.showResult(1);
        assertResult(NOT_GRANTED, "#42A5F5", R.mipmap.aroot);
        task.showResult(3);
        assertResult("Result: YOUR PHONE IS NOT ROOTED", "#64DD17", R.mipmap.nroot);
        task.showResult(2);
        assertResult(NOT_GRANTED, "#42A5F5", R.mipmap.aroot);
        // This no-toast check must come before code -1, because showedToast searches every toast
        // shown so far in the test.
        assertFalse(ShadowToast.showedToast("Cant check the root permission "));
        task.showResult(-1);
        assertTrue(ShadowToast.showedToast("Cant check the root permission "));
        assertResult(NOT_GRANTED, "#42A5F5", R.mipmap.aroot);
    }

    @Test
    public void newCheckAfterAFinishedOneClearsTheOldResultFirst() throws InterruptedException {
        new RootCheckTask(activity).showResult(0);
        tapCheck();
        // The old red result is cleared at once on the tap, before the background check ends.
        assertResult("Result: Not yet Checked", "#FFFFFF", R.mipmap.image);
        // Waiting here keeps the started check from outliving the test.
        awaitCheck();
    }

    @Test
    public void resetShowsNotYetChecked() {
        new RootCheckTask(activity).showResult(0);
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        assertResult("Result: Not yet Checked", "#FFFFFF", R.mipmap.image);
        assertEquals("Reset Done.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutRootOpensWikipedia() {
        shadowOf(activity).clickMenuItem(R.id.action_about_root);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Compared as a literal string, so the escaped parentheses %28 and %29 must match exactly.
        assertEquals("http://en.m.wikipedia.org/wiki/Rooting_%28Android_OS%29", intent.getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hey! Check out this SU Root Checker app!\n"
                + "https://play.google.com/store/apps/details?id=com.pelvitec.surootchecker",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutDialogOffersMoreApps() {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals("SU Root Checker 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        shadowOf(activity).clickMenuItem(R.id.action_about);
        // The negative button only closes the dialog, so no intent may be queued afterwards.
        assertFalse(clickDialogButton(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksToRateThenToExit() {
        // The preferences are empty in a fresh test, so the activity is not rated and back asks
        // for a rating.
        activity.onBackPressed();
        assertEquals("Would you like to rate this app?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pelvitec.surootchecker", intent.getDataString());
        // Rating opens the store page but leaves the activity running.
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSharedPreferences("rate_sp", Context.MODE_PRIVATE).getBoolean("rate_check", false));

        // Rated: a new launch asks to exit, "Cancel" only closes, "Exit" finishes.
        MainActivity relaunched = Robolectric.setupActivity(MainActivity.class);
        relaunched.onBackPressed();
        assertEquals("Exit SU Root Checker ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Once the app is rated, the positive button is "Cancel": nothing is started and the
        // activity keeps running.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(relaunched).getNextStartedActivity());
        assertFalse(relaunched.isFinishing());
        relaunched.onBackPressed();
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(relaunched.isFinishing());
    }
}
