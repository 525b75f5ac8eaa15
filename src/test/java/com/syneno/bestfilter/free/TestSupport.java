package com.syneno.bestfilter.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the device's part for the tests: the saved-images folder, photo files, a GPU that
 * reports OpenGL ES 2 so that the editor's GPUImageView can be built, and the media scanner.
 */
final class TestSupport {

    private TestSupport() {
    }

    static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FilterImage");
    }

    /** Writes a JPEG of one colour; real pixels need @GraphicsMode(NATIVE). */
    static File writeJpeg(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /** Writes n.jpg in COLORS[n] into the folder; returns its files in File.listFiles() order. */
    static List<File> images(int n) throws IOException {
        for (int i = 0; i < n; i++) {
            writeJpeg(new File(folder(), i + ".jpg"), 60, 60, COLORS[i]);
        }
        return Arrays.asList(folder().listFiles());
    }

    /** The pixel has the expected colour within JPEG noise. */
    static void assertColor(int expected, int actual) {
        int diff = Math.max(Math.abs(Color.red(expected) - Color.red(actual)), Math.max(
                Math.abs(Color.green(expected) - Color.green(actual)), Math.abs(Color.blue(expected) - Color.blue(actual))));
        assertTrue(String.format("expected #%08x, was #%08x", expected, actual), diff <= 24);
    }

    /** The bitmap's centre shows the colour that images() painted the file in. */
    static void assertShowsImage(File file, Bitmap bitmap) {
        assertColor(COLORS[file.getName().charAt(0) - '0'], bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    static void reportGles2() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf(manager).setDeviceConfigurationInfo(info);
    }

    /**
     * Android passes a camera intent's file:// output through the media provider's scan (for
     * apps that target SDK 29 or lower); this one keeps the file's own URI.
     */
    static void playMediaScanner() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
