/*
 * Stand-in for com.madrid.lona.abc.AFC, the ad helper the home screen calls.
 * This version shows no ad and does nothing.
 */
package com.madrid.lona.abc;

import android.app.Activity;

public final class AFC {

    private AFC() {
    }

    /** Would add an ad to the activity; the stand-in does nothing. */
    public static void add(Activity activity) {
    }
}
