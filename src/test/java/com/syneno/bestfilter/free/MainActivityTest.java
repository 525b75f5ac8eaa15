/*
 * Drives the home screen through its buttons, back key and menu, reading what it launched from the
 * shadow's queue of started intents and feeding camera and picker results back in. Native graphics
 * mode lets the JPEGs that TestSupport writes decode to real pixels. The camera tests need
 * TestSupport's media provider installed before the tap. The gallery test must report OpenGL ES 2
 * before it builds the editor.
 */
package com.syneno.bestfilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensWithItsThreeButtons() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_camera).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_gallery).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_folder).getVisibility());
    }

    @Test
    public void cameraPhotoIsRewrittenUprightAtTheSampledSizeAndOpensTheEditor() throws Exception {
        // Installed before the tap, so getPath() on the capture's output URI gives the file on
        // disk that the camera step then writes.
        TestSupport.playMediaScanner();
        activity.findViewById(R.id.lnl_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(TestSupport.folder(), photo.getParentFile());

        // The camera writes a landscape 2000x1000 photo that its EXIF says to turn by 90 degrees.
        TestSupport.writeJpeg(photo, 2000, 1000, Color.BLUE);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // RESULT_OK arrives with no data intent, so the activity has to find the photo through the
        // path it chose before launching the camera.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getAbsolutePath(), bounds);
        // 2000x1000 sampled by 2 gives 1000x500, and the quarter turn swaps the sides to 500 wide
        // by 1000 high, so the file is rewritten both smaller and upright.
        assertEquals(500, bounds.outWidth);
        assertEquals(1000, bounds.outHeight);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityEditPhoto.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("fromCamera", false));
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra("image_path"));

        // A second camera tap must leave the first photo on disk.
        activity.findViewById(R.id.lnl_camera).performClick();
        assertTrue(photo.exists());
    }

    @Test
    public void cameraPhotoOpensTheEditorWhenHomeWasRecreatedMeanwhile() throws Exception {
        TestSupport.playMediaScanner();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.lnl_camera).performClick();
        Intent capture = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        TestSupport.writeJpeg(photo, 100, 100, Color.BLUE);
        home.recreate();
        // The result goes straight to the recreated instance with request code 1, so the editor
        // only gets the right path if that path outlived the instance that started the capture.
        home.get().onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(photo.getAbsolutePath(), shadowOf(home.get()).getNextStartedActivity().getStringExtra("image_path"));
    }

    @Test
    public void galleryOpensTheEditorWhichShowsThePickedImage() throws Exception {
        activity.findViewById(R.id.lnl_gallery).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityEditPhoto.class.getName(), intent.getComponent().getClassName());

        // This has to come before the editor is built.
        TestSupport.reportGles2();
        ActivityEditPhoto editor = Robolectric.buildActivity(ActivityEditPhoto.class, intent).setup().get();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = TestSupport.writeJpeg(new File(activity.getCacheDir(), "picked.jpg"), 60, 40, Color.GREEN);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The start image view takes the picked image's own 60 by 40 size, neither stretched nor
        // sampled down.
        assertEquals(60, editor.ivPhotoStart.getWidth());
        assertEquals(40, editor.ivPhotoStart.getHeight());
    }

    @Test
    public void folderShowsAToastWhileItIsMissingAndTheGridOnceItExists() {
        activity.findViewById(R.id.lnl_folder).performClick();
        assertEquals("Haven't image in folder.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // mkdirs returning true proves the folder was absent for the first tap. The folder stays
        // empty, yet the second tap opens the grid, so the button checks that the folder exists,
        // not that it holds images.
        assertTrue(TestSupport.folder().mkdirs());
        activity.findViewById(R.id.lnl_folder).performClick();
        assertEquals(ActivityShowAllImage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheRatePromptOnceThenLeaves() {
        // The first press shows the rate dialog and keeps the activity alive. The second press,
        // with that dialog still showing, finishes it.
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuRatesTheAppOrSharesIt() {
        activity.findViewById(R.id.img_task).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("Rate app", "Share app"), Arrays.asList(shadowOf(menu).getItems()));

        shadowOf(menu).clickOnItem(0);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.syneno.bestfilter.free", market.getDataString());

        activity.findViewById(R.id.img_task).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The started intent is a chooser; the real send intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.desciption)));
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoThatKeepsBothSidesAboveTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For 3000x2000 and a 400x400 request, sampling by 4 leaves 750x500, with both sides at
        // least 400. Sampling by 8 would leave 375x250, below the request.
        options.outWidth = 3000;
        options.outHeight = 2000;
        assertEquals(4, activity.calculateInSampleSize(options, 400, 400));

        options.outWidth = 300;
        options.outHeight = 300;
        // A 300x300 image is already under the request, so the size stays 1.
        assertEquals(1, activity.calculateInSampleSize(options, 400, 400));
    }
}
