/*
 * Starts a RootCheckTask on a click of the check button only when activity.checking is clear,
 * setting it first. RootCheckTask's result handler and resetResult clear it again, so the toast
 * branch runs only while a check is still in progress.
 */
package com.pelvitec.surootchecker;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
    final MainActivity activity;

    CheckClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (!activity.checking) {
            activity.checking = true;
            new RootCheckTask(activity).execute(new Void[0]);
        }
        else{
            activity.showToast("Use reset from menu and check again ");
        }
    }
}
