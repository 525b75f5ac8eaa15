/*
 * Keeps two values in the app's private "SaveShare" preferences: an int position and a string
 * path. Setters write with apply, which returns before the disk write, while getters in the same
 * process see the new value at once.
 */
package com.syneno.bestfilter.free.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The slide screen's saved state, kept in SharedPreferences: the position to reopen at and the
 * path of the stored image.
 */
public class SaveShare {
    private static final String PREFS = "SaveShare";
    private static final String KEY_POSITION = "positionImageSelected";
    private static final String KEY_PATH = "path";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePositionImageSelected(Context context, int position) {
        prefs(context).edit().putInt(KEY_POSITION, position).apply();
    }

    public static int getPositionImageSelected(Context context) {
        // Returns 0 until a position has been saved.
        return prefs(context).getInt(KEY_POSITION, 0);
    }

    public static void addPath(Context context, String path) {
        prefs(context).edit().putString(KEY_PATH, path).apply();
    }

    public static String getPath(Context context) {
        // Falls back to an empty string, not null, when no path is stored.
        return prefs(context).getString(KEY_PATH, "");
    }
}
