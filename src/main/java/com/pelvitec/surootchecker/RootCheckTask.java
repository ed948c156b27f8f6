/*
 * Runs the root check off the UI thread and shows its outcome. onPreExecute clears an earlier
 * result when needsReset is false and opens a progress dialog. doInBackground calls runCheck,
 * which calls MainActivity.runRootCheck, and onPostExecute hands the boxed code to showResult.
 * showResult updates the activity's views, clears its checking and needsReset flags and closes the
 * dialog. The task is raw-typed, so results travel as Object and are cast back to Integer.
 */
package com.pelvitec.surootchecker;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;

import java.io.IOException;

class RootCheckTask extends AsyncTask {

    final MainActivity activity;
    ProgressDialog progressDialog;

    RootCheckTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Returns runRootCheck's code 0 to 3, or -1 if that call throws, which showResult reports with
     * a toast.
     */
    protected Integer runCheck(Void[] params) {
        try {
            return activity.runRootCheck();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    protected void showResult(Integer rootResult) {
        super.onPostExecute(rootResult);

        // Codes 1 and 2 produce the same text, colour and image; any other code, such as -1,
        // leaves the views unchanged and only shows a toast.
        switch (rootResult) {
            case 0:
                activity.resultView.setText("Result: THE DEVICE IS ROOTED");
                activity.resultView.setTextColor(Color.parseColor("#FF3232"));
                activity.resultImage.setImageResource(R.mipmap.rroot);
                break;
            case 1:
                activity.resultView.setText("Result: ROOT PERMISSION NOT GRANTED OR SUPERUSER APP MISSING");
                activity.resultView.setTextColor(Color.parseColor("#42A5F5"));
                activity.resultImage.setImageResource(R.mipmap.aroot);
                break;
            case 2:
                activity.resultImage.setImageResource(R.mipmap.aroot);
                activity.resultView.setTextColor(Color.parseColor("#42A5F5"));
                activity.resultView.setText("Result: ROOT PERMISSION NOT GRANTED OR SUPERUSER APP MISSING");
                break;
            case 3:
                activity.resultImage.setImageResource(R.mipmap.nroot);
                activity.resultView.setTextColor(Color.parseColor("#64DD17"));
                activity.resultView.setText("Result: YOUR PHONE IS NOT ROOTED");
                break;
            default:
                activity.showToast("Cant check the root permission ");
                break;
        }

        // Clearing checking lets the next click start another check, and needsReset false makes
        // that check's onPreExecute clear this result first.
        activity.checking = false;
        activity.needsReset = false;
        if (progressDialog != null) progressDialog.dismiss();
        activity.showToast("Check completed.");
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runCheck((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!activity.needsReset) {
            activity.resetResult();
        }
        // Touches outside the dialog are ignored, so it stays up until showResult dismisses it.
        progressDialog = ProgressDialog.show(activity, "Verifying root access...", "Checking, Please wait....", false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

}
