/*
 * Click handler for MainActivity's About dialog. It keeps the activity only so it can start the
 * store intent from an activity context, and it leaves dismissing the dialog to the dialog itself.
 */
package com.pelvitec.surootchecker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AboutDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    AboutDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "Try more apps!" opens the maker's apps in the store. "Cancel" needs nothing: the dialog
        // closes itself on either button.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Pelvitec")));
        }
    }
}
