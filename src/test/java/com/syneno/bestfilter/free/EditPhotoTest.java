/*
 * Drives the photo editor activity under Robolectric with native graphics. It feeds the editor a
 * generated two-colour photo, either as a camera shot or through a faked gallery pick, then
 * clicks, taps and drags its views and checks pixels, child counts, toasts, dialogs and started
 * activities. Every test builds the activity through start, and every input helper then idles the
 * main looper, so posted work has run before the next assertion. Clicking done moves the editor
 * from its rotate-and-background stage to its tool stage, which many tests reach through
 * startSecondStage.
 */
package com.syneno.bestfilter.free;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;
import static com.syneno.bestfilter.free.TestSupport.assertColor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import java.io.*;
import java.time.Duration;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/** The editor as a user works it, then the rules its tools rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoTest {

    /**
     * RED and BLUE are the two halves of the generated photo. BG1 is the colour that item 1 of the
     * shared list paints as background, and PICK_1 the colour that item 2 of a colour list
     * applies, as the tests below expect.
     */
    private static final int RED = Color.RED, BLUE = Color.BLUE, BG1 = 0xff2b5ca9, PICK_1 = 0xfff3705c;
    /**
     * One horizontal list shared by backgrounds, shapes, collage frames, pip frames and sticker
     * categories; what a tap on it does depends on the editor's current mode.
     */
    private static final int LIST = R.id.hlist_crop_bg;
    private ActivityEditPhoto activity;
    /**
     * Set by startFromCamera so that save tests can read back the file the editor overwrote.
     */
    private File cameraFile;

    @Before
    public void deviceHasGles2() {
        // Makes the device report OpenGL ES 2 before each test, ahead of any activity being built.
        TestSupport.reportGles2();
    }

    // ---- what a user does

    @Test
    public void cameraPhotoIsShownOnTheSquareCanvas() {
        startFromCamera();
        Bitmap shown = photoShown();
        // The photo keeps its own 300x200 size while the canvas holding it is square at 320. (40,
        // 100) lies in the red left half and (260, 100) in the blue right half.
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertColor(RED, shown.getPixel(40, 100));
        assertColor(BLUE, shown.getPixel(260, 100));
        assertEquals(320, canvas().getWidth());
        assertEquals(320, canvas().getHeight());
    }

    @Test
    public void firstStageRotatesTheOriginalAndPaintsTheBackground() {
        startFromCamera();
        // Before the first done, the shape and text tabs act as rotate right and rotate left; a
        // clockwise quarter turn puts the red left half on top.
        click(R.id.lnl_shape); // right: 90
        assertUpright(RED, BLUE);
        click(R.id.lnl_shape); // right again: 180 from the original
        // At 180 degrees the photo is 300 wide again and the blue half has moved to the left, so
        // (40, 100) reads blue.
        Bitmap b = photoShown();
        assertEquals(300, b.getWidth());
        assertColor(BLUE, b.getPixel(40, 100));
        click(R.id.lnl_close_text); // left: -90 from the original
        // Turning the original a quarter left brings its right-hand blue half to the top.
        assertUpright(BLUE, RED);
        tapItem(LIST, 1);
        assertEquals(BG1, ((ColorDrawable) canvas().getBackground()).getColor());
        tapItem(LIST, 15);
        // Item 15 gives a bitmap background rather than a plain colour, compared pixel by pixel
        // with the resource.
        assertTrue(shows(canvas().getBackground(), R.drawable.repeat_shape01));
    }

    @Test
    public void firstDoneSnapshotsTheCanvasIntoTheFilterListAndATapSetsTheFilter() {
        startFromCamera();
        tapItem(LIST, 1);
        done();
        assertTrue(shown(R.id.gpuimage));
        assertTrue(shown(R.id.hlist_filter));
        assertEquals(32, itemCount(R.id.hlist_filter));
        // The first filter item's preview is a snapshot of the canvas: background at the top edge,
        // the red and blue halves below it.
        Bitmap preview = bitmapOf((ImageView) ((ViewGroup) items(R.id.hlist_filter).getChildAt(0)).getChildAt(0));
        assertColor(BG1, preview.getPixel(35, 3));
        assertColor(RED, preview.getPixel(10, 35));
        assertColor(BLUE, preview.getPixel(60, 35));
        tapItem(R.id.hlist_filter, 11); // "History"
        assertTrue(((GPUImageView) v(R.id.gpuimage)).getFilter() instanceof GPUImageGrayscaleFilter);
    }

    @Test
    public void textToolsAddEditRestyleRecolourAndDeleteALabel() {
        startSecondStage();
        click(R.id.lnl_close_text);
        assertTrue(shown(R.id.layout_fonttext_include));
        int before = canvas().getChildCount();
        // Adding a label puts a new TextView with the default text as the topmost child of the
        // canvas.
        click(R.id.row_lnl_add_text);
        TextView label = (TextView) lastOnCanvas();
        assertEquals("Your text", label.getText().toString());

        click(R.id.row_lnl_edt_text);
        assertTrue(shown(R.id.layout_edtiText));
        EditText edit = v(R.id.edt_text);
        assertEquals("Your text", edit.getText().toString());
        // The label follows the edit box as it changes, before the done button is pressed.
        edit.setText("Hello");
        assertEquals("Hello", label.getText().toString());
        click(R.id.img_done_editext);
        assertFalse(shown(R.id.layout_edtiText));

        click(R.id.row_lnl_fonttext);
        assertTrue(shown(R.id.lnl_font));
        Typeface old = label.getTypeface();
        tapItem(R.id.lv_font, 2); // the font files are identical copies
        // Since the font files are copies, only the Typeface identity shows that a new font was
        // applied; the edit box gets the same instance.
        assertNotSame(old, label.getTypeface());
        assertSame(label.getTypeface(), edit.getTypeface());
        click(R.id.img_back_font);
        assertTrue(shown(R.id.layout_fonttext_include));

        click(R.id.row_lnl_text_color);
        tapItem(LIST, 2);
        // Colour list item 2 colours the label's text; the back button then returns to the text
        // tool row.
        assertEquals(PICK_1, label.getCurrentTextColor());
        click(R.id.img_back_bg);
        assertTrue(shown(R.id.layout_fonttext_include));

        click(R.id.row_lnl_delete_text);
        assertNull(label.getParent());
        assertEquals(before, canvas().getChildCount());
    }

    @Test
    public void stickersFromACategoryAreAddedTintedFadedAndRemoved() {
        startSecondStage();
        done(); // second done: sticker categories
        // After the second done the shared list holds 6 sticker categories. Category 0 has 22
        // stickers, and back returns to the categories.
        assertEquals(6, itemCount(LIST));
        tapItem(LIST, 0);
        assertEquals(22, itemCount(LIST));
        assertTrue(shown(R.id.img_back_bg));
        click(R.id.img_back_bg);
        assertEquals(6, itemCount(LIST));
        tapItem(LIST, 1);
        tapItem(LIST, 0);
        ImageView sticker = (ImageView) lastOnCanvas();
        assertTrue(shows(sticker.getDrawable(), R.drawable.sticker_type0201));

        tap(sticker);
        assertTrue(shown(R.id.include_color_layout));
        tapItem(R.id.hlistColorShape, 2);
        // Colour item 2 tints the sticker with an SRC_ATOP filter, which colours only its opaque
        // pixels.
        assertEquals(new PorterDuffColorFilter(PICK_1, PorterDuff.Mode.SRC_ATOP), sticker.getColorFilter());
        ((SeekBar) v(R.id.sbBlur)).setProgress(3);
        // A fade bar at 3 is expected to give alpha 0.3.
        assertEquals(0.3f, sticker.getAlpha(), 0.001f);
        click(R.id.lnl_removeShape);
        assertNull(sticker.getParent());
        assertFalse(shown(R.id.include_color_layout));
        // Removing the sticker closes its colour panel and leaves the list at the categories.
        assertEquals(6, itemCount(LIST));
    }

    @Test
    public void shapeOverlayIsAddedThenTappedRotatedAndDone() {
        startSecondStage();
        click(R.id.lnl_shape);
        assertEquals(37, itemCount(LIST));
        tapItem(LIST, 1);
        ImageView overlay = (ImageView) lastOnCanvas();
        // A shape overlay spans the whole canvas width and is drawn at 60 % opacity.
        assertEquals(0.6f, overlay.getAlpha(), 0.001f);
        assertEquals(320, overlay.getWidth());

        tap(overlay);
        assertTrue(shown(R.id.include_color_layout));
        assertEquals(31, itemCount(R.id.hlistColorShape));
        overlay.setImageBitmap(BitmapFactory.decodeFile(cameraFile.getPath())); // so that turns show
        overlay.buildDrawingCache();
        Bitmap before = overlay.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        click(R.id.lnl_rotateRightShape);
        // One right turn must match the snapshot rotated 90 degrees clockwise, pixel for pixel.
        assertTrue(rotated(before, 90).sameAs(bitmapOf(overlay)));
        click(R.id.lnl_rotateRightShape);
        assertColor(BLUE, bitmapOf(overlay).getPixel(40, 280)); // two quarter turns
        click(R.id.lnl_doneShape);
        assertFalse(shown(R.id.include_color_layout));
        assertTrue(shown(R.id.lnl_color));
        // Done closes the colour panel but keeps the overlay, the colour row and the 37 shapes.
        assertEquals(37, itemCount(LIST));
        assertSame(overlay, lastOnCanvas());
    }

    @Test
    public void collageFrameIsLaidOverThePhotoAndReplacedByTheNext() {
        startSecondStage();
        // The collage tab must be reachable on screen before it is clicked.
        assertTabOnScreen(R.id.lnl_collage);
        click(R.id.lnl_collage);
        assertEquals(38, itemCount(LIST));
        int before = canvas().getChildCount();
        tapItem(LIST, 0);
        ImageView frame = (ImageView) lastOnCanvas();
        assertEquals(before + 1, canvas().getChildCount());
        assertEquals(320, frame.getHeight());
        assertTrue(shows(frame.getBackground(), R.drawable.nature_frame_1));
        tapItem(LIST, 1);
        // A second frame replaces the first: the count is unchanged and the first frame is
        // detached.
        assertEquals(before + 1, canvas().getChildCount());
        assertNull(frame.getParent());
        assertTrue(shows(lastOnCanvas().getBackground(), R.drawable.nature_frame_2));
    }

    @Test
    public void pipShowsABlurredBackdropAndAMovableSharpCentreInAFrameFromTheList() {
        startSecondStage();
        assertTabOnScreen(R.id.lnl_pip);
        click(R.id.lnl_pip);
        // Opening pip adds the pip view at once, with 43 frames in the list and frame b1 on top.
        assertEquals(43, itemCount(LIST));
        View pip = lastOnCanvas();
        ImageView centre = pip.findViewById(R.id.imCenter);
        ImageView up = pip.findViewById(R.id.imUp);
        Bitmap sharp = bitmapOf(centre);
        Bitmap blurred = bitmapOf((ImageView) pip.findViewById(R.id.imDown));
        assertColor(RED, sharp.getPixel(100, 100));
        assertColor(RED, blurred.getPixel(100, 100));
        // (150, 100) is the first blue column. The blurred backdrop mixes the two halves there, so
        // red and blue both stay above 90.
        int edge = blurred.getPixel(150, 100);
        assertTrue(Color.red(edge) > 90 && Color.blue(edge) > 90); // the sharp copy is near blue there
        assertTrue(shows(up.getDrawable(), R.drawable.b1));

        tapItem(LIST, 5);
        assertTrue(shows(up.getDrawable(), R.drawable.b6));
        // Padding is worked out in integers: 20 * 2 * 320 = 12800, and 12800 / 720 truncates to
        // 17; 170 * 2 * 320 = 108800, and 108800 / 890 truncates to 122.
        assertEquals(20 * 2 * 320 / 720, pip.findViewById(R.id.llImagePip).getPaddingLeft());
        assertEquals(170 * 2 * 320 / 890, pip.findViewById(R.id.llImagePip).getPaddingTop());
        drag(centre);
        // The drag moves the sharp centre image by the full (100, 50).
        assertEquals(100f, centre.getTranslationX(), 0.01f);
        assertEquals(50f, centre.getTranslationY(), 0.01f);
    }

    @Test
    public void saveWritesTheCanvasToTheFolderScansItToastsAndOpensSharing() {
        // Gallery mode: the editor asks a picker for a photo, and pick answers with the generated
        // file.
        pick(startFromGallery());
        tapItem(LIST, 1);
        done();
        click(R.id.img_save);
        File[] saved = TestSupport.folder().listFiles();
        assertEquals(1, saved.length);
        // Exactly one JPEG, named filter_ followed by digits, is written to the folder.
        assertTrue(saved[0].getName().matches("filter_\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(320, jpeg.getWidth());
        assertEquals(320, jpeg.getHeight());
        // The saved image is the 320x320 canvas: background at the top centre, the photo's halves
        // left and right of the middle.
        assertColor(BG1, jpeg.getPixel(160, 10));
        assertColor(RED, jpeg.getPixel(40, 160));
        assertColor(BLUE, jpeg.getPixel(280, 160));
        assertEquals("Picture was saved in albums.", ShadowToast.getTextOfLatestToast());
        List<Intent> casts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked: a media-scan request for the saved file's URI.
        Intent scan = casts.get(casts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityShareImage.class.getName(), share.getComponent().getClassName());
        // Sharing opens with the saved file's absolute path in the image extra.
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra("image"));
    }

    @Test
    public void backAfterDoneAsksFirstCancelStaysYesGoesHome() {
        startSecondStage();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Picture not saved, Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // Cancel closes the dialog and neither finishes the activity nor starts another; Yes on a
        // second back goes home.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertWentHome();
    }

    // ---- rules the tools rest on

    @Test
    public void sharedListTapFollowsTheCurrentMode() {
        startFromCamera();
        tapItem(LIST, 1); // background
        // Kept to show at the end that the later modes never replace the background.
        Drawable background = canvas().getBackground();
        done();
        int base = canvas().getChildCount();
        click(R.id.lnl_shape);
        tapItem(LIST, 1); // shape: an overlay
        assertEquals(base + 1, canvas().getChildCount());
        click(R.id.lnl_collage);
        tapItem(LIST, 1); // collage: a frame on top
        assertEquals(base + 2, canvas().getChildCount());
        assertTrue(shows(lastOnCanvas().getBackground(), R.drawable.nature_frame_2));
        click(R.id.lnl_pip); // pip replaces the frame
        View pip = lastOnCanvas();
        tapItem(LIST, 1); // pip: frame b2, nothing added
        assertTrue(shows(((ImageView) pip.findViewById(R.id.imUp)).getDrawable(), R.drawable.b2));
        // Choosing a pip frame only changes imUp, so the count stays at base + 2.
        assertEquals(base + 2, canvas().getChildCount());
        done(); // sticker categories
        tapItem(LIST, 1); // category: its stickers, nothing added
        assertEquals(20, itemCount(LIST));
        assertEquals(base + 2, canvas().getChildCount());
        assertSame(background, canvas().getBackground());
    }

    @Test
    public void beforeDoneTheFilterButtonGoesHome() {
        startFromCamera();
        click(R.id.lnl_filter);
        // Before done, the filter tab leaves for the home screen instead of opening filters.
        assertWentHome();
    }

    @Test
    public void beforeDoneBackGoesHomeWithoutAsking() {
        startFromCamera();
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertWentHome();
    }

    @Test
    public void afterDoneShapeTextAndFilterButtonsOpenToolsInsteadOfRotatingOrLeaving() {
        startSecondStage();
        Bitmap photo = photoShown();
        click(R.id.lnl_shape);
        // After done the same bitmap instance is still shown, so the tab no longer rotates.
        assertSame(photo, photoShown());
        assertTrue(shown(R.id.lnl_bg));
        click(R.id.lnl_close_text);
        assertSame(photo, photoShown());
        assertTrue(shown(R.id.layout_fonttext_include));
        click(R.id.lnl_filter);
        assertTrue(shown(R.id.hlist_filter));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shapeListPositionZeroRemovesTheOverlayAndANewShapeReplacesIt() {
        startSecondStage();
        click(R.id.lnl_shape);
        int base = canvas().getChildCount();
        tapItem(LIST, 1);
        View first = lastOnCanvas();
        tapItem(LIST, 3);
        // A second shape replaces the first overlay rather than stacking on it.
        assertEquals(base + 1, canvas().getChildCount());
        assertNull(first.getParent());
        tapItem(LIST, 0);
        // Position 0 is the no-shape item: it removes the overlay and adds nothing.
        assertEquals(base, canvas().getChildCount());
    }

    @Test
    public void textToolsWithoutALabelSayEnterTextPlease() {
        startSecondStage();
        click(R.id.lnl_close_text);
        int[] tools = {R.id.row_lnl_edt_text, R.id.row_lnl_fonttext, R.id.row_lnl_text_color, R.id.row_lnl_delete_text};
        for (int tool : tools) {
            click(tool);
            assertEquals("Enter text, please!", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(4, ShadowToast.shownToastCount());
        assertTrue(shown(R.id.layout_fonttext_include));
        assertFalse(shown(R.id.lnl_font) || shown(R.id.layout_edtiText) || shown(R.id.lnl_bg));
    }

    @Test
    public void tapOnALabelSelectsItAndOpensTextToolsWhileADragOnlyMovesIt() {
        startSecondStage();
        click(R.id.lnl_close_text);
        click(R.id.row_lnl_add_text);
        View first = lastOnCanvas();
        click(R.id.row_lnl_add_text);
        View second = lastOnCanvas();
        click(R.id.lnl_shape); // another tool hides the text tools
        // Dragging only translates the label by (100, 50); the text tools stay hidden.
        drag(first);
        assertEquals(100f, first.getTranslationX(), 0.01f);
        assertEquals(50f, first.getTranslationY(), 0.01f);
        assertFalse(shown(R.id.layout_fonttext_include));
        tap(first);
        // A tap on the older label reopens the text tools with that label selected.
        assertTrue(shown(R.id.layout_fonttext_include));
        click(R.id.row_lnl_delete_text); // deletes the tapped label, not the newest
        assertNull(first.getParent());
        assertNotNull(second.getParent());
    }

    @Test
    public void saveInCameraModeOverwritesTheCameraFile() {
        startSecondStage();
        click(R.id.img_save);
        // In camera mode no new file appears: the folder still holds only camera.jpg, now
        // rewritten at the canvas width of 320.
        assertEquals(1, TestSupport.folder().list().length);
        assertEquals(320, BitmapFactory.decodeFile(cameraFile.getPath()).getWidth());
        assertEquals(cameraFile.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("image"));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoSharing() throws IOException {
        pick(startFromGallery());
        done();
        TestSupport.folder().getParentFile().mkdirs();
        assertTrue(TestSupport.folder().createNewFile()); // a file where the folder should be
        // Drops starts queued earlier, so the null check below sees only what saving starts.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.img_save);
        assertEquals("Picture was not saved.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickFromAProviderWithoutAFilePathKeepsTheEditorOpen() {
        Intent pick = startFromGallery();
        Robolectric.setupContentProvider(NoPathColumn.class, "picker");
        // The provider's cursor has only a display-name column; the editor is expected to stay
        // open and leave ivPhotoStart null.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/1")));
        assertFalse(activity.isFinishing());
        assertNull(activity.ivPhotoStart);
    }

    /** Names the picked item but, like newer pickers, gives no file path. */
    public static class NoPathColumn extends TestSupport.MediaScanner {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only _display_name is offered, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name"});
            cursor.addRow(new Object[] {"picked.jpg"});
            return cursor;
        }
    }

    @Test
    public void cancelledPickerClosesTheEditor() {
        Intent pick = startFromGallery();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    // ---- helpers

    /** A 300x200 JPEG, red on the left half and blue on the right, so that turns show. */
    private static File photo(File file) {
        file.getParentFile().mkdirs();
        // Colour split at x = 150: columns 0 to 149 red, 150 to 299 blue.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RED);
        Paint blue = new Paint();
        blue.setColor(BLUE);
        new Canvas(bitmap).drawRect(150, 0, 300, 200, blue);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** Camera mode, as the home screen starts it after a shot. */
    private void startFromCamera() {
        cameraFile = photo(new File(TestSupport.folder(), "camera.jpg"));
        // The extras fromCamera and image_path put the editor in camera mode on this file.
        start(new Intent().putExtra("fromCamera", true).putExtra("image_path", cameraFile.getPath()));
    }

    private void startSecondStage() {
        startFromCamera();
        done();
    }

    /** Gallery mode (no extras); returns the picker request the editor made. */
    private Intent startFromGallery() {
        start(new Intent());
        // The picker request is taken from the shadow so that pick can answer it later.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ActivityEditPhoto.class);
        // setup runs create, start, post-create, resume and visible.
        activity = Robolectric.buildActivity(ActivityEditPhoto.class, intent).setup().get();
        settle();
    }

    /** The picker hands back a photo file the test made. */
    private void pick(Intent pick) {
        File file = photo(new File(activity.getCacheDir(), "picked.jpg"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    private void settle() {
        // Runs main-looper work due within 100 ms of virtual time, such as posted and delayed
        // tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private <T extends View> T v(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        settle();
    }

    /** A user can only tap a tab that has a width and lies inside the screen. */
    private void assertTabOnScreen(int id) {
        View tab = v(id);
        int[] at = new int[2];
        tab.getLocationOnScreen(at);
        // Fails if the tab has no width or reaches past either screen edge.
        assertTrue(tab.getWidth() > 0 && at[0] >= 0
                && at[0] + tab.getWidth() <= activity.getResources().getDisplayMetrics().widthPixels);
    }

    private void done() {
        click(R.id.lnl_done_sticker);
    }

    private boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    private ViewGroup canvas() {
        return v(R.id.rlt_img);
    }

    private View lastOnCanvas() {
        return canvas().getChildAt(canvas().getChildCount() - 1);
    }

    /** HListView -> HorizontalScrollView -> LinearLayout of item views. */
    private ViewGroup items(int list) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) v(list)).getChildAt(0)).getChildAt(0);
    }

    private int itemCount(int list) {
        return items(list).getChildCount();
    }

    private void tapItem(int list, int position) {
        items(list).getChildAt(position).performClick();
        settle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are 0 and meta state is 0; the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(View view) {
        // Down and up at one point, with no move in between.
        touch(view, ACTION_DOWN, 10, 10);
        touch(view, ACTION_UP, 10, 10);
        settle();
    }

    /** Moves the view by (100, 50). */
    private void drag(View view) {
        touch(view, ACTION_DOWN, 10, 10);
        // Two moves: x goes 10 to 60 to 110 and y goes 10 to 40 to 60, adding up to (100, 50).
        touch(view, ACTION_MOVE, 60, 40);
        touch(view, ACTION_MOVE, 110, 60);
        touch(view, ACTION_UP, 110, 60);
        settle();
    }

    private Bitmap photoShown() {
        return bitmapOf(v(R.id.iv_photo));
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Fails with a ClassCastException when the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The drawable shows the pixels of the resource. */
    private boolean shows(Drawable drawable, int res) {
        // Compares pixels with the decoded resource; any other drawable type gives false.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap()
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), res));
    }

    private static Bitmap rotated(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** The photo stands 200x300 with the given colours at top and bottom. */
    private void assertUpright(int top, int bottom) {
        Bitmap b = photoShown();
        // After a quarter turn the 300x200 photo stands 200 wide and 300 high; (100, 40) is near
        // the top and (100, 260) near the bottom.
        assertEquals(200, b.getWidth());
        assertEquals(300, b.getHeight());
        assertColor(top, b.getPixel(100, 40));
        assertColor(bottom, b.getPixel(100, 260));
    }

    private void assertWentHome() {
        // Going home means MainActivity was started and this activity is finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
