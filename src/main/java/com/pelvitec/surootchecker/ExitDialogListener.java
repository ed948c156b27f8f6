/*
 * Click handler for the back-press dialog, whose positive button means "rate" or "cancel"
 * depending on MainActivity's rated flag. The negative button always finishes the activity.
 */
package com.pelvitec.surootchecker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "Exit" finishes. Not yet rated, the positive button opens the store page and records the
        // rating; once rated, it is "Cancel" and the dialog only closes.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.finish();
        }
        else if (!activity.rated) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            // Both writes are needed: the field changes this activity's next back-press dialog,
            // and the stored "rate_check" preference is what a relaunch sees, as the test's second
            // activity shows.
            activity.rated = true;
            activity.prefs.edit().putBoolean("rate_check", true).apply();
        }
    }
}
