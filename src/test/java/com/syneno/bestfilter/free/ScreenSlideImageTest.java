/*
 * Exercises the full-screen slide viewer as the grid opens it: the page counter, which image is in
 * view, and that share, edit, wallpaper and delete act on the current page. Each test writes
 * images, taps a grid item, and builds the viewer from the intent that the tap started. The main
 * looper is idled after setup, jumps and confirmations so that posted work has run before anything
 * is read. The static controller in opened and the captured wallpaper are shared across tests;
 * each test sets them before use.
 */
package com.syneno.bestfilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syneno.bestfilter.free.ultils.SaveShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSlideImageTest {

    /** TestSupport.images(n), newest first (listFiles reversed), as the grid shows them. */
    private static List<File> images(int n) throws IOException {
        List<File> files = TestSupport.images(n);
        // Arrays.asList's list supports set, so it can be reversed in place even though it cannot
        // grow or shrink.
        Collections.reverse(files);
        return files;
    }

    /** Taps the grid's item and opens the slide viewer with the intent the tap sent. */
    private static ActivityScreenSlideImage tapInGrid(int index) {
        ActivityShowAllImage grid = Robolectric.buildActivity(ActivityShowAllImage.class).setup().get();
        // Runs pending main-looper work so the grid has laid out its item views before getChildAt
        // reads one.
        idle();
        GridView view = grid.findViewById(R.id.lv_imageShow);
        // Position and id are both the index, as an adapter would report them for a plain list.
        view.performItemClick(view.getChildAt(index), index, index);
        return open(shadowOf(grid).getNextStartedActivity());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest slide viewer that open() started, to recreate it as a turn of the screen does. */
    private static ActivityController<ActivityScreenSlideImage> opened;

    private static ActivityScreenSlideImage open(Intent intent) {
        // Kept in the static field so a test can later recreate this same viewer; each call
        // replaces the previous controller.
        opened = Robolectric.buildActivity(ActivityScreenSlideImage.class, intent).setup();
        idle();
        return opened.get();
    }

    private static void confirm() {
        // Presses the positive button of the newest dialog, then idles so that work posted by the
        // confirmation finishes before assertions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void deleteCurrent(ActivityScreenSlideImage slide) {
        slide.findViewById(R.id.lnl_delete).performClick();
        confirm();
    }

    private static String counter(ActivityScreenSlideImage slide) {
        // The text reads current/total with a 1-based page, so tapping index 2 of three images
        // shows 3/3.
        return ((TextView) slide.findViewById(R.id.tv_number_image)).getText().toString();
    }

    /** The file the share button sends: the image the buttons act on. */
    private static File shared(ActivityScreenSlideImage slide) {
        slide.findViewById(R.id.lnl_share).performClick();
        // The share button starts a chooser wrapping an ACTION_SEND, whose stream URI names the
        // file the buttons currently act on.
        Intent chooser = shadowOf(slide).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /** The page in view is the pager's child at its scroll position (inside support-v4's wrapper). */
    private static void assertPageShows(File file, ActivityScreenSlideImage slide) {
        ViewPager pager = slide.findViewById(R.id.pager);
        // Only the pages the pager keeps in memory are its children, so this scans those and
        // throws when none lines up with the scroll, as happens after the pager is emptied.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                ImageView image = (ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
                // Assumes the page holds a BitmapDrawable; any other drawable fails the cast.
                TestSupport.assertShowsImage(file, ((BitmapDrawable) image.getDrawable()).getBitmap());
                return;
            }
        throw new AssertionError("no page in view");
    }

    @Test
    public void pagerStartsAtTheTappedImageAndCountsPages() throws IOException {
        List<File> images = images(3);
        ActivityScreenSlideImage slide = tapInGrid(2);
        assertEquals("3/3", counter(slide));
        assertPageShows(images.get(2), slide);
        ((ViewPager) slide.findViewById(R.id.pager)).setCurrentItem(0, false);
        idle();
        assertEquals("1/3", counter(slide));
        assertPageShows(images.get(0), slide);
    }

    @Test
    public void shareSendsTheImageOfTheCurrentPage() throws IOException {
        List<File> images = images(3);
        ActivityScreenSlideImage slide = tapInGrid(0);
        ((ViewPager) slide.findViewById(R.id.pager)).setCurrentItem(1, false);
        assertEquals(images.get(1), shared(slide));
    }

    @Test
    public void editOpensTheEditorOnTheCurrentImageAndReopensThere() throws IOException {
        List<File> images = images(3);
        ActivityScreenSlideImage slide = tapInGrid(2);
        slide.findViewById(R.id.lnl_edit).performClick();
        Intent edit = shadowOf(slide).getNextStartedActivity();
        assertEquals(ActivityEditPhoto.class.getName(), edit.getComponent().getClassName());
        // The editor is told the image comes from this viewer through the fromCameraOS9 flag and
        // the pathImageEdit path, and the viewer finishes itself.
        assertTrue(edit.getBooleanExtra("fromCameraOS9", false));
        assertEquals(images.get(2).getPath(), edit.getStringExtra("pathImageEdit"));
        assertTrue(slide.isFinishing());

        // Reopened with no extras, the viewer still returns to the third of three pages, so the
        // position it starts at is not read from the grid's intent.
        ActivityScreenSlideImage again = open(new Intent(slide, ActivityScreenSlideImage.class));
        assertEquals("3/3", counter(again));
        assertPageShows(images.get(2), again);
    }

    /** The device's wallpaper service (Robolectric 4.18.1's own shadow cannot load on SDK 35). */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper {
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            // Keeps the bitmap instead of setting a real wallpaper, so the test can inspect what
            // would have been set.
            wallpaper = bitmap;
            return 1;
        }
    }

    @Test
    @Config(shadows = DeviceWallpaper.class)
    public void wallpaperIsTheCurrentImageAfterConfirm() throws IOException {
        List<File> images = images(3);
        ActivityScreenSlideImage slide = tapInGrid(1);
        // Cleared before the tap so that the null check below proves the tap alone only asks and
        // sets nothing.
        DeviceWallpaper.wallpaper = null;
        slide.findViewById(R.id.lnl_screen).performClick();
        assertNull(DeviceWallpaper.wallpaper);
        confirm();
        TestSupport.assertShowsImage(images.get(1), DeviceWallpaper.wallpaper);
        assertEquals("Wallpaper Set Successfully!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAfterConfirmRemovesTheCurrentImage() throws IOException {
        List<File> images = images(3);
        ActivityScreenSlideImage slide = tapInGrid(1);
        slide.findViewById(R.id.lnl_delete).performClick();
        assertTrue(images.get(1).exists());
        confirm();
        assertFalse(images.get(1).exists());
        // The deleted page drops out of the count, and the next image slides into position 1,
        // which the share check confirms as the new target.
        assertEquals("2/2", counter(slide));
        assertPageShows(images.get(2), slide);
        assertEquals(images.get(2), shared(slide));
    }

    @Test
    public void backReturnsToTheGrid() throws IOException {
        images(2);
        ActivityScreenSlideImage slide = tapInGrid(0);
        slide.onBackPressed();
        assertEquals(ActivityShowAllImage.class.getName(),
                shadowOf(slide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(slide.isFinishing());
    }

    @Test
    public void deletingTheLastPageShowsTheNewLastAndMovesTheStoredPathToTheFirst() throws IOException {
        List<File> images = images(3);
        ActivityScreenSlideImage slide = tapInGrid(2);
        // The stored path is set to the image about to be deleted, so the test can see where
        // deletion moves it.
        SaveShare.addPath(slide, images.get(2).getPath());
        deleteCurrent(slide);
        assertEquals("2/2", counter(slide));
        assertPageShows(images.get(1), slide);
        assertEquals(images.get(1), shared(slide));
        // With the last page gone, the stored path moves to the first image in grid order, not to
        // the new last one that is on screen.
        assertEquals(images.get(0).getPath(), SaveShare.getPath(slide));

        // A recreated viewer counts 2/2 again, so the deleted file is not counted back in.
        opened.recreate();
        idle();
        assertEquals("2/2", counter(opened.get()));
    }

    @Test
    public void deletingTheSecondOfTwoCountsOneOfOne() throws IOException {
        List<File> images = images(2);
        ActivityScreenSlideImage slide = tapInGrid(1);
        deleteCurrent(slide);
        assertEquals("1/1", counter(slide));
        assertPageShows(images.get(0), slide);
    }

    @Test
    public void deletingTheFirstPageShowsAndActsOnTheNextImage() throws IOException {
        List<File> images = images(3);
        ActivityScreenSlideImage slide = tapInGrid(0);
        deleteCurrent(slide);
        assertEquals("1/2", counter(slide));
        assertPageShows(images.get(1), slide);
        assertEquals(images.get(1), shared(slide));
    }

    @Test
    public void deletingTheOnlyImageSaysNoPictureAndClearsTheStoredPath() throws IOException {
        File only = images(1).get(0);
        // Stored through the application context before the viewer opens, so the viewer starts
        // with this path already saved.
        SaveShare.addPath(RuntimeEnvironment.getApplication(), only.getPath());
        ActivityScreenSlideImage slide = tapInGrid(0);
        deleteCurrent(slide);
        assertFalse(only.exists());
        assertEquals("No picture", ShadowToast.getTextOfLatestToast());
        assertEquals("", SaveShare.getPath(slide));
        ViewPager pager = slide.findViewById(R.id.pager);
        // Forcing a layout and idling lets the pager drop its pages, after which it has no
        // children.
        pager.requestLayout();
        idle();
        assertEquals(0, pager.getChildCount());

        opened.recreate();
        // Recreated with no images left, the new viewer finishes during its own setup.
        assertTrue(opened.get().isFinishing());
    }
}
