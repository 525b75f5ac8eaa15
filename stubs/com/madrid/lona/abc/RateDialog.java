/*
 * Stand-in for com.madrid.lona.abc.RateDialog: a one-time "rate this app" prompt.
 * The first call shows a plain AlertDialog; that it was shown is kept in SharedPreferences.
 */
package com.madrid.lona.abc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateDialog {

    private static final String PREFS_NAME = "RateDialog";
    private static final String KEY_SHOWN = "shown";

    private final Activity mActivity;

    private RateDialog(Activity activity) {
        mActivity = activity;
    }

    public static RateDialog build(Activity activity) {
        return new RateDialog(activity);
    }

    /**
     * Shows the prompt if it has never been shown on this device.
     *
     * @return true if the prompt was shown now, false if it had been shown before
     */
    public boolean showRate() {
        SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_SHOWN, false)) {
            return false;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. "
                        + "Thank you for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage();
                    }
                })
                .setNegativeButton("Later", null)
                .show();
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        return true;
    }

    private void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + mActivity.getPackageName()));
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app on this device; nothing to open.
        }
    }
}
