/*
 * Hosts the single screen of a root checker: the device name, a result text and image, a banner
 * ad, and a menu for about, reset, rooting info and sharing. A click on the check button goes
 * through CheckClickListener to RootCheckTask. That task calls runRootCheck on a worker thread and
 * writes the outcome code back into resultView and resultImage. The checking and needsReset flags
 * are shared with those classes: checking blocks overlapping checks, and needsReset tells
 * RootCheckTask whether an earlier result must be cleared first. The ad view's pause, resume and
 * destroy follow the activity lifecycle.
 */
package com.pelvitec.surootchecker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Scanner;

public class MainActivity extends AppCompatActivity
{



    private TextView deviceNameView;
    private Toast toast;
    /**
     * Set by CheckClickListener when a check starts and cleared by RootCheckTask.showResult or
     * resetResult; while it is true, further clicks are refused.
     */
    Boolean checking = false;
    /**
     * Starts true so the first check skips a redundant reset; RootCheckTask sets it false after
     * showing a result, and the reset menu action sets it true again.
     */
    Boolean needsReset = true; // to prevent multiple resets by checking repeatedly
    ImageView resultImage;
    TextView resultView;
    private Button checkButton;
    SharedPreferences prefs;
    /**
     * Loaded in onCreate from the rate_sp preferences; decides which message and positive button
     * the exit dialog offers.
     */
    Boolean rated = false;

    AdView adView;
    RelativeLayout adLayout;

    String logTag = "MainActivity";



    /**
     * Cancels any toast still showing before the new one, so rapid messages replace each other
     * instead of queuing.
     */
    void showToast(String toastMessage)
    {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 20, 20);
        toast.show();
    }

    /**
     * Runs the root test or checks if root check app present.
     */
    final int runRootCheck() throws IOException, InterruptedException
    {
        // Outcome codes read by RootCheckTask.showResult: 0 means the marker was written through
        // su and then found, 1 the su shell ran but no marker was seen, 2 an exception hit while
        // driving the shell or checking, 3 su could not be started at all.
        int result;
        if (canExecuteSu()) {
            try {
                // write a marker file into /system through a root shell
                Process process = Runtime.getRuntime().exec("su");
                OutputStream outs = process.getOutputStream();
                // The shell runs these lines in order and ends at exit; /system is remounted
                // read-write first because the echo writes inside it.
                outs.write("mount -o remount,rw /system/\n".getBytes());
                outs.write("cd system\n".getBytes());
                outs.write("echo \"ABC\" > abc.txt\n".getBytes());
                outs.write("exit\n".getBytes());
                outs.flush();
                outs.close();
                // Waiting for the shell to end makes sure the echo has finished before the marker
                // is looked for.
                process.waitFor();
                process.destroy();

                // If the marker is absent, for example because the shell could not write to
                // /system, the result is 1.
                if (hasSystemMarker()) {
                    result = 0;
                } else {
                    result = 1;
                }

                // A second root shell removes the marker so later checks start without it; its
                // success does not change the code already chosen, but an exception here still
                // turns the result into 2.
                Process process2 = Runtime.getRuntime().exec("su");
                OutputStream outs2 = process2.getOutputStream();
                outs2.write("cd system\n".getBytes());
                outs2.write("rm abc.txt\n".getBytes()); // remove file created
                outs2.write("exit\n".getBytes());
                outs2.flush();
                outs2.close();
                process2.waitFor();
                process2.destroy();

            } catch (Exception e) {
                result = 2;
            }
        } else {
            result = 3; // no superuser apk found
        }
        return result;
    }

    /**
     * Checks if root can be obtained by executing su and getting a root shell
     */
    private boolean canExecuteSu() {
        Process process = null;
        boolean can = false;
        try {
            // Only tests that an su process can be started: exec throws when the program cannot be
            // run, and the process is destroyed at once without being sent any command.
            process = Runtime.getRuntime().exec("su");
            process.destroy();
            can = true;
        } catch (Exception e) {
            can = false;
        }
        return can;
    }

    private void shareApp(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The share text ends with a store link built from this app's package name.
        String msg = "Hey! Check out this "+getString(R.string.app_name)+ " app!" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share this app"));
    }

    private void showAboutDialog(){
        AboutDialogListener listener = new AboutDialogListener(this);
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);

        dialogBuilder.setMessage(getString(R.string.app_name) + " " + getString(R.string.action_version))
                .setPositiveButton("Try more apps!", listener)
                .setNegativeButton("Cancel", listener)
                .show();


    }

    /**
     * Restores the unchecked text, white colour and default image, and clears checking so the next
     * click can start a check; also called by RootCheckTask.onPreExecute.
     */
    final void resetResult(){
        if(toast !=null ) toast.cancel();
        Log.d(logTag,"inside reset");
        resultView.setText("Result: Not yet Checked");
        resultView.setTextColor(Color.parseColor("#FFFFFF"));
        resultImage.setImageResource(R.mipmap.image);
        checking = false;
    }

    private void showExitDialog(){
        String posButtonName,message;
        // The positive button reads RATE NOW! until rated is true, then Cancel; both buttons go to
        // ExitDialogListener.
        if(rated){
            posButtonName = "Cancel";
            message = "Exit " + getString(R.string.app_name) + " ?" ;
        }
        else{
            message = "Would you like to rate this app?";
            posButtonName = "RATE NOW!";
        }
        ExitDialogListener exitListener = new ExitDialogListener(this);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message)
                .setPositiveButton(posButtonName, exitListener)
                .setNegativeButton("Exit", exitListener)
                .show();
    }

    /**
     * Checks if /system/abc.txt is present.
     */
    public boolean hasSystemMarker() throws IOException {

        // Starts true but is overwritten by exists() or, after a SecurityException, by the
        // directory scan, so true is returned only when the file is seen.
        boolean marker = true;
        try{

            marker = new File("/system/abc.txt").exists();
        }
        catch(SecurityException e){
            // This runs on RootCheckTask's worker thread, so the toast is shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("Checking using alternate method, please wait..");
                }
            });
            // if the file check throws SecurityException, list the directory instead
            Process proc = Runtime.getRuntime().exec("ls /system");
            Scanner s = new Scanner(proc.getInputStream());
            marker = false;
            while (s.hasNextLine()) {
                String line = s.nextLine();
                // A substring match, so any listed name containing abc.txt also counts as the
                // marker.
                if ( line.contains("abc.txt")) {
                    marker=true;
                    break;
                }
            }
            s.close();
        }
        return marker;
    }



    @Override
    public void onBackPressed(){
        // Back does not finish the activity directly; leaving goes through the exit dialog.
        showExitDialog();
    }


    //------------------OnCreate-------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotating the device does not recreate the activity.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);


        deviceNameView = (TextView) findViewById(R.id.devicename_tv);
        resultView = (TextView) findViewById(R.id.result_tv);
        checkButton = (Button) findViewById(R.id.checkbtnbt);
        // Before Ice Cream Sandwich the check button gets a flat light-grey background.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            checkButton.setBackgroundColor(Color.parseColor("#E0E0E0"));
        }
        resultImage = (ImageView) findViewById(R.id.imageView1);
        adLayout = (RelativeLayout) findViewById(R.id.adlayout);


        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL;
        deviceNameView.setText("Device: " + deviceInfo);

        //============Check button click listener=================

        checkButton.setOnClickListener(new CheckClickListener(this));

        // rate_check defaults to false, so the exit dialog asks for a rating until that flag has
        // been stored as true.
        prefs = getSharedPreferences("rate_sp" , Context.MODE_PRIVATE);
        rated = prefs.getBoolean("rate_check",false);

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // AdLoadListener makes adLayout visible when this request succeeds.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdLoadListener(this));

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the ad view before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch(id){
            case R.id.action_about:
                showAboutDialog();
                break;
            case R.id.action_reset:
                resetResult();
                // Set after resetResult so the next check's onPreExecute does not reset the screen
                // a second time.
                needsReset = true;
                showToast("Reset Done.");
                break;
            case R.id.action_about_root:
              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://en.m.wikipedia.org/wiki/Rooting_%28Android_OS%29")));
              break;
            case R.id.action_share:
                shareApp();
                break;
        }
        // Every item, handled or not, is also passed to the superclass, whose return value is
        // used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

}
