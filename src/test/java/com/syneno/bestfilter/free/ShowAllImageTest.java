/*
 * Checks the image grid and the three folder loaders: the one in Ultil, the grid's, and the home
 * screen's. The loaders are compared on the same folder for which names they keep, the order they
 * return, and a missing folder. grid() sets the grid up fully and idles the main looper so that
 * its items are laid out. home() only creates MainActivity, because the tests call its loader
 * directly.
 */
package com.syneno.bestfilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.syneno.bestfilter.free.models.ImageShow;
import com.syneno.bestfilter.free.ultils.Ultil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowAllImageTest {

    /** The paths of TestSupport.images(n), in File.listFiles() order. */
    private static List<String> images(int n) throws IOException {
        List<String> paths = new ArrayList<>();
        for (File f : TestSupport.images(n)) paths.add(f.getPath());
        return paths;
    }

    private static List<String> paths(List<ImageShow> list) {
        List<String> paths = new ArrayList<>();
        for (ImageShow s : list) paths.add(s.getPathImage());
        return paths;
    }

    private static List<String> reversed(List<String> list) {
        // Reverses a copy, so the caller's list keeps its listFiles order.
        List<String> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static void assertShows(String path, ImageView view) {
        TestSupport.assertShowsImage(new File(path), ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static ActivityShowAllImage grid() {
        ActivityShowAllImage grid = Robolectric.buildActivity(ActivityShowAllImage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    @Test
    public void gridShowsEachJpgNewestFirst_tapOpensSlideViewerThere_backCloses() throws IOException {
        List<String> newestFirst = reversed(images(3));
        ActivityShowAllImage grid = grid();
        GridView view = grid.findViewById(R.id.lv_imageShow);
        // Three images give three child views, and each shows the file in reverse listFiles order.
        assertEquals(3, view.getChildCount());
        for (int i = 0; i < 3; i++) assertShows(newestFirst.get(i), (ImageView) view.getChildAt(i));
        view.performItemClick(view.getChildAt(2), 2, 2);
        Intent slide = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityScreenSlideImage.class.getName(), slide.getComponent().getClassName());
        // The tap hands the slide viewer its origin flag and the tapped position, then closes the
        // grid.
        assertTrue(slide.getBooleanExtra("fromShowAllImage", false));
        assertEquals(2, slide.getIntExtra("positionAllImage", -1));
        assertTrue(grid.isFinishing());

        ActivityShowAllImage again = grid();
        again.findViewById(R.id.img_back).performClick();
        assertTrue(again.isFinishing());
        // Back on the grid closes it without starting another screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void loadersKeepOnlyFilesWhoseLowerCasedNameContainsJpg() throws IOException {
        // Every one of these files is a JPEG, so only its name decides whether a loader keeps it.
        for (String name : new String[] {"0.jpg", "1.JPG", "2.jpg.bak", "3.png"})
            TestSupport.writeJpeg(new File(TestSupport.folder(), name), 10, 10, Color.RED);
        // A directory whose name ends in .jpg is still left out.
        assertTrue(new File(TestSupport.folder(), "4.jpg").mkdir());
        List<List<ImageShow>> loaded = Arrays.asList(Ultil.loadfileSD(), grid().loadfileSD(),
                home().loadfileSD());
        for (List<ImageShow> list : loaded) {
            List<String> names = new ArrayList<>();
            for (ImageShow s : list) names.add(new File(s.getPathImage()).getName());
            // Sorted because the loaders return different orders; this test checks only which
            // names they keep.
            Collections.sort(names);
            // The test keeps 1.JPG once lower-cased and 2.jpg.bak because it contains jpg, and
            // drops 3.png.
            assertEquals("[0.jpg, 1.JPG, 2.jpg.bak]", names.toString());
        }
    }

    @Test
    public void gridAndSlideLoadersReverseTheListingWhileHomeKeepsIt() throws IOException {
        List<String> listed = images(3);
        assertEquals(reversed(listed), paths(Ultil.loadfileSD()));
        assertEquals(reversed(listed), paths(grid().loadfileSD()));
        // Ultil and the grid return the reverse of listFiles, while the home screen returns
        // listFiles order unchanged.
        assertEquals(listed, paths(home().loadfileSD()));
    }

    @Test
    public void loadersGiveNullWhenTheFolderIsMissing() {
        // The folder exists while both activities are set up and is deleted only afterwards, so
        // each loader then runs against a missing folder and returns null, not an empty list.
        assertTrue(TestSupport.folder().mkdirs());
        ActivityShowAllImage grid = grid();
        MainActivity home = home();
        assertTrue(TestSupport.folder().delete());
        assertNull(Ultil.loadfileSD());
        assertNull(grid.loadfileSD());
        assertNull(home.loadfileSD());
    }
}
