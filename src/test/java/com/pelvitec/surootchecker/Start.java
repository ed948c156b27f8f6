/*
 * Runs the app's launch under Robolectric and prints what the first screen holds: device line,
 * result text, image name, button label, ad-container state and menu titles. It asserts nothing,
 * so it passes whatever is shown.
 */
package com.pelvitec.surootchecker;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app: launches MainActivity under Robolectric, as Android would, and prints what its
 * screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(((TextView) activity.findViewById(R.id.devicename_tv)).getText());
        System.out.println(activity.resultView.getText());
        // Turns the drawable's source id back into its entry name, so the launch state prints
        // "image" for R.mipmap.image.
        System.out.println("Image: " + activity.getResources().getResourceEntryName(
                shadowOf(activity.resultImage.getDrawable()).getCreatedFromResId()));
        System.out.println("Button: " + ((TextView) activity.findViewById(R.id.checkbtnbt)).getText());
        // This prints true after setupActivity, because the stub AdView reports a load once the
        // view is attached.
        System.out.println("Ad container shown: " + (activity.adLayout.getVisibility() == View.VISIBLE));
        // A fresh RoboMenu is filled by calling onCreateOptionsMenu directly, which lists the
        // options without opening any overflow menu.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
