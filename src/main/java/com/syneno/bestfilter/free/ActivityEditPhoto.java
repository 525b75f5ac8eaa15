/*
 * Runs a two-stage photo editor on a square canvas, rlt_img. The photo comes either from the
 * system image picker or from a camera file path passed in the launch intent. In the first stage
 * the shape and text buttons rotate the photo, and the filter button leaves the screen. The first
 * press of the done button moves to the second stage: it snapshots the canvas into the GPUImage
 * view and turns the toolbar into text, sticker, filter and shape tabs, alongside collage and
 * picture-in-picture. Every mode shares one list (listShape) and one adapter, and the strArea key
 * decides what a tap in that list does. Saving draws rlt_img into a bitmap, writes a JPEG, asks
 * the media scanner to index it and opens the share screen.
 */
package com.syneno.bestfilter.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.syneno.bestfilter.free.adapters.ListBackgroundAdapter;
import com.syneno.bestfilter.free.adapters.ListFilterAdapter;
import com.syneno.bestfilter.free.adapters.ListFontTextAdapter;
import com.syneno.bestfilter.free.adapters.ListShapeAdapter;
import com.syneno.bestfilter.free.callbacks.ItemFontCallback;
import com.syneno.bestfilter.free.callbacks.PositionPipCallbacks;
import com.syneno.bestfilter.free.models.FilterObject;
import com.syneno.bestfilter.free.models.FontObject;
import com.syneno.bestfilter.free.models.RowRecycleView;
import com.syneno.bestfilter.free.models.ShapeObject;
import com.syneno.bestfilter.free.touchscreen.MultiTouchListener;
import com.syneno.bestfilter.free.touchscreen.MultiTouchListenerPip;
import com.syneno.bestfilter.free.ultils.GPUImageFilterTools;
import com.syneno.bestfilter.free.ultils.Ultil;
import com.syneno.bestfilter.free.view.BubbleInputDialog;
import com.syneno.bestfilter.free.view.BubbleTextView;
import com.syneno.bestfilter.free.view.MyBlur;
import com.syneno.bestfilter.free.view.StickerView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The activity is the single click listener for every toolbar and panel button, and onClick routes
 * each click by view id. It is also the callback target for the picture-in-picture frame list
 * through callPosPipClickListenner.
 */
public class ActivityEditPhoto extends Activity implements View.OnClickListener, GPUImageView.OnPictureSavedListener,
        PositionPipCallbacks {
    private ImageView iv_photo, img_save, img_close_text, img_back_bg, img_back_font, imgCurrent, img_done, img_filter, img_shape,
            img_collage, img_pip;
    private HListView LVShape, LV_filter, hlistColorShape, lv_font;
    /**
     * The photo as decoded. The first-stage rotate buttons always rotate this bitmap rather than
     * the displayed one, so each press works out an absolute angle from the original.
     */
    public Bitmap ivPhotoStart;
    private RelativeLayout rlt_img, layout_edtiText;
    private LinearLayout lnl_option, lnl_filter, layout_fonttext_include, lnl_bg, lnl_close_text, lnl_font, lnl_shape, lnl_collage,
            lnl_done_sticker, lnl_pip, row_lnl_text_color;
    private TextView tv_title_fozo, tv_isCheck;
    /**
     * Mode key that decides what a tap in the shared LVShape list means. The values used are
     * background, shape, sticker, setColorText, collage, pip, filter, clickShape and clickSticker.
     * It starts at background because the first list shown holds colours and repeat patterns that
     * are applied to rlt_img's background.
     */
    private String strArea = "background";
    private ListBackgroundAdapter adapter;
    private EditText edt_text;
    /**
     * Non-zero once a shape overlay has been added. It only decides whether imgaddShape has to be
     * removed before a new overlay is added.
     */
    private int count = 0;
    private List<ShapeObject> listShape;
    private List<FilterObject> listFilter;
    private ListFilterAdapter adapterFilter;
    private List<FontObject> listFont;
    /**
     * False during the first stage, where the shape and text buttons rotate the photo and the
     * filter button returns to MainActivity. The first done press sets it to true, and nothing in
     * this class sets it back.
     */
    private boolean checkDone = false;
    /**
     * Sticker and bubble views in the order they were added; their onTop callbacks move an entry
     * to the end of this list.
     */
    private ArrayList<View> mViews;
    private GPUImageView mGPUImageView;
    private Intent intent;
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private StickerView mCurrentView;
    /**
     * Text labels placed on the photo. Font, colour, edit and delete all check that this list is
     * not empty, and then act on tv_isCheck.
     */
    private List<TextView> listTextView = new ArrayList<TextView>();
    private BubbleTextView mCurrentEditTextView;
    private List<ShapeObject> listColorFilter;
    private RelativeLayout lnl_color;
    private List<ShapeObject> listColorInShape;
    private List<ImageView> listImageView = new ArrayList<ImageView>();
    private ImageView imgaddShape;
    private LinearLayout include_color_layout, lnl_rotateLeftShape, lnl_rotateRightShape, lnl_removeShape, lnl_doneShape;
    /**
     * Multipliers for 90-degree rotation steps. rotateImage increments one of them after each use,
     * and touching a shape or sticker resets both to 1.
     */
    private int countRight = 1, countLeft = 1;
    private ImageView rltImgAdd;
    /**
     * Set once a filter is chosen. saveImage then puts bitmapFilter, the bitmap GetFilter
     * captured, into iv_photo before drawing the canvas.
     */
    private boolean isFilter;
    private Bitmap bitmapFilter = null;
    private ListShapeAdapter adapterShape;
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * pathCamera is set only in camera mode; the photo is decoded from it, and SaveImage writes
     * the result back to that same file.
     */
    private String typeFont, strBack = "", pathCamera = "";
    /**
     * The photo used as the picture-in-picture source. findViewPipLayout shows it blurred as the
     * backdrop and sharp in the centre.
     */
    private Bitmap bitmapInit = null;
    private MaskableFrameLayout frameLayout;
    private RelativeLayout rltPip;
    /**
     * width is set to the screen width in pixels when the pip panel opens, and height to the same,
     * since the pip container is that square; updateFrame scales the frame insets by them.
     */
    private int width, height;
    private ImageView imCenter, imUp, imDown;
    private MyBlur myBlur;
    private View childPip;
    private ArrayList<RowRecycleView> arrFrameGridView;
    private SeekBar sbBlur;
    private LinearLayout llImagePip;
    private boolean isGallery;
    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    /**
     * Called by the font list with a font file name. It loads the typeface from assets under
     * fonts/ and applies it to both the selected label and the edit box, so typed text previews in
     * the same font. The font list can only be opened while a label exists, so tv_isCheck is
     * already set when this runs.
     */
    ItemFontCallback callback = new ItemFontCallback() {

        @Override
        public void itemFontClickListenner(String nameFont) {
            typeFont = nameFont;
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + typeFont);
            tv_isCheck.setTypeface(typeface);
            edt_text.setTypeface(typeface);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_photo);
        isGallery = true;
        // getUI decides between gallery and camera input and builds the whole screen.
        getUI();

    }

    /**
     * The call order here matters. The intent extras are read before isGallery is tested, views
     * are found before any of them are used, and getUIColorLayout runs before viewOnItemClick,
     * which attaches listeners to sbBlur and hlistColorShape that getUIColorLayout looks up.
     */
    private void getUI() {
        intent = getIntent();
        // Two launch flags both select camera mode, but they carry the file path under different
        // extra keys. With neither flag set, the photo picker is launched instead.
        if (intent.getBooleanExtra("fromCamera", false)) {
            isGallery = false;
            pathCamera = intent.getStringExtra("image_path");
        } else if (intent.getBooleanExtra("fromCameraOS9", false)) {
            isGallery = false;
            pathCamera = intent.getStringExtra("pathImageEdit");
        }
        findViewById();
        setOnClick();
        listFilter = Ultil.prepareFilter();
        listColorFilter = Ultil.listColorBorderFilter();
        listShape = new ArrayList<ShapeObject>();
        adapterShape = new ListShapeAdapter(listShape, this);
        mViews = new ArrayList<>();
        // In gallery mode the picked image arrives later in onActivityResult, so iv_photo stays
        // empty until then. Camera mode decodes the file right away.
        if (isGallery) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(pathCamera);
            iv_photo.setImageBitmap(bitmap);
            ivPhotoStart = bitmap;
            bitmapInit = bitmap;
        }

        // prepareShape fills listShape before the adapter is built. The same list object is later
        // cleared, refilled for every mode and announced with notifyDataSetChanged, so this one
        // adapter always shows the current mode's items.
        prepareShape();
        adapter = new ListBackgroundAdapter(listShape, this);

        LVShape.setHeaderDividersEnabled(true);
        LVShape.setFooterDividersEnabled(true);
        LVShape.setAdapter(adapter);

        mBubbleInputDialog = new BubbleInputDialog(this);
        // When the input dialog completes, the text, font and colour are written back into the
        // BubbleTextView the dialog was opened for.
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View bubbleTextView, String str, String typeFont, int color) {
                ((BubbleTextView) bubbleTextView).setText(str, typeFont, color);
            }
        });

        listFont = Ultil.prepareFont(this, "fonts");
        adapterFont = new ListFontTextAdapter(listFont, this, callback);
        lv_font.setAdapter(adapterFont);

        // The back button starts hidden. Sticker taps, text selection and overlay taps show it
        // again later.
        if (strBack.equalsIgnoreCase("")) {
            img_back_bg.setVisibility(View.GONE);
        }

        getUIColorLayout();
        viewOnItemClick();
        setWeightHeightForRltImag();
    }

    /**
     * Caches the views into fields and must run before setOnClick, which registers listeners on
     * them.
     */
    private void findViewById() {
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        LVShape = (HListView) findViewById(R.id.hlist_crop_bg);
        LV_filter = (HListView) findViewById(R.id.hlist_filter);
        rlt_img = (RelativeLayout) findViewById(R.id.rlt_img);
        img_save = (ImageView) findViewById(R.id.img_save);
        layout_edtiText = (RelativeLayout) findViewById(R.id.layout_edtiText);
        lv_font = (HListView) findViewById(R.id.lv_font);
        lnl_close_text = (LinearLayout) findViewById(R.id.lnl_close_text);
        lnl_filter = (LinearLayout) findViewById(R.id.lnl_filter);
        img_back_bg = (ImageView) findViewById(R.id.img_back_bg);
        img_back_font = (ImageView) findViewById(R.id.img_back_font);
        tv_title_fozo = (TextView) findViewById(R.id.tv_title_fozo);
        edt_text = (EditText) findViewById(R.id.edt_text);
        lnl_color = (RelativeLayout) findViewById(R.id.lnl_color);
        lnl_done_sticker = (LinearLayout) findViewById(R.id.lnl_done_sticker);
        layout_fonttext_include = (LinearLayout) findViewById(R.id.layout_fonttext_include);
        lnl_bg = (LinearLayout) findViewById(R.id.lnl_bg);
        lnl_font = (LinearLayout) findViewById(R.id.lnl_font);
        lnl_shape = (LinearLayout) findViewById(R.id.lnl_shape);
        lnl_filter = (LinearLayout) findViewById(R.id.lnl_filter);
        row_lnl_text_color = (LinearLayout) findViewById(R.id.row_lnl_text_color);
        mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage);
        mGPUImageView.setVisibility(View.GONE);
        img_close_text = (ImageView) findViewById(R.id.img_close_text);
        img_done = (ImageView) findViewById(R.id.img_done);
        img_filter = (ImageView) findViewById(R.id.img_filter);
        img_shape = (ImageView) findViewById(R.id.img_shape);
        lnl_option = (LinearLayout) findViewById(R.id.lnl_option);
        img_collage = (ImageView) findViewById(R.id.img_collage);
        img_pip = (ImageView) findViewById(R.id.img_pip);

        // These rows are not kept in fields; their clicks are handled only through their ids in
        // onClick.
        findViewById(R.id.row_lnl_fonttext).setOnClickListener(this);
        findViewById(R.id.row_lnl_delete_text).setOnClickListener(this);
        findViewById(R.id.row_lnl_add_text).setOnClickListener(this);
        findViewById(R.id.row_lnl_edt_text).setOnClickListener(this);
        findViewById(R.id.img_done_editext).setOnClickListener(this);
        findViewById(R.id.img_back_font).setOnClickListener(this);
        lnl_collage = (LinearLayout) findViewById(R.id.lnl_collage);
        lnl_pip = (LinearLayout) findViewById(R.id.lnl_pip);
    }

    private void setOnClick() {
        lnl_filter.setOnClickListener(this);
        lnl_shape.setOnClickListener(this);
        lnl_done_sticker.setOnClickListener(this);
        row_lnl_text_color.setOnClickListener(this);
        lnl_close_text.setOnClickListener(this);
        img_save.setOnClickListener(this);
        img_back_bg.setOnClickListener(this);
        img_back_font.setOnClickListener(this);
        lnl_collage.setOnClickListener(this);
        lnl_pip.setOnClickListener(this);
    }

    /**
     * Makes rlt_img a square whose side is the display width in pixels, placed below rlt_tab with
     * a top margin taken from a resource. Saving and filtering both snapshot rlt_img, so their
     * output is this square. The weight sum of 4 fits the first-stage toolbar; the first done
     * press raises it to 6.
     */
    private void setWeightHeightForRltImag() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rlt_tab);
        layoutParams.topMargin = getResources().getInteger(R.integer.padding);
        rlt_img.setLayoutParams(layoutParams);
        lnl_option.setWeightSum(4);
    }

    /**
     * Registers the list, seek bar and colour listeners; it relies on getUIColorLayout having
     * already run.
     */
    private void viewOnItemClick() {
        LVShape.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // In shape mode, position 0 removes the current overlay. Any other position
                // removes the previous overlay, if there is one, and adds the new shape, so
                // imgaddShape always refers to the latest overlay. For example, tapping 3 and then
                // 5 first adds an overlay (count goes from 0 to 1), then removes it and adds
                // another (count goes from 1 through 2 to 3).
                if (strArea.equalsIgnoreCase("shape")) {
                    ShapeObject shapeObject = listShape.get(position);
                    if (position == 0) {
                        if (count != 0) {
                            rlt_img.removeView(imgaddShape);
                        }
                    } else {
                        if (count != 0) {
                            count++;
                            rlt_img.removeView(imgaddShape);
                        }
                        count++;
                        addShape(shapeObject);
                    }

                } else if (strArea.equalsIgnoreCase("background")) {
                    ShapeObject shapeObject = listShape.get(position);
                    // The item's resource id becomes rlt_img's background. The list holds both
                    // colour ids and repeat drawables, and setBackgroundResource accepts either.
                    rlt_img.setBackgroundResource(shapeObject.getShapeDrawable());
                } else if (strArea.equalsIgnoreCase("sticker")) {
                    // The list now holds the stickers of one category, as loaded by switchSticker.
                    // Each tap adds another centred ImageView, so stickers accumulate on the
                    // photo.
                    img_back_bg.setVisibility(View.VISIBLE);
                    ShapeObject shapeObject = listShape.get(position);
                    CreateNewImageView(shapeObject.getShapeDrawable());
                } else if (strArea.equalsIgnoreCase("setColorText")) {
                    ShapeObject shapeObject = listShape.get(position);
                    // The item's id is resolved as a colour resource and applied to the selected
                    // label.
                    tv_isCheck.setTextColor(getResources().getColor(shapeObject.getShapeDrawable()));
                } else if (strArea.equalsIgnoreCase("collage")) {
                    // Collage mode replaces any earlier frame with a full-size FIT_XY ImageView
                    // whose background is the item's frame drawable, getShapeView, laid over the
                    // photo.
                    iv_photo.setEnabled(true);
                    if (rltImgAdd != null) {
                        rlt_img.removeView(rltImgAdd);
                    }
                    rltImgAdd = new ImageView(ActivityEditPhoto.this);
                    RelativeLayout.LayoutParams rltImgAddParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    rltImgAdd.setLayoutParams(rltImgAddParams);
                    rltImgAdd.setScaleType(ImageView.ScaleType.FIT_XY);
                    rltImgAdd.setBackgroundResource(listShape.get(position).getShapeView());
                    rlt_img.addView(rltImgAdd);
                } else if (strArea.equalsIgnoreCase("pip")) {
                    // The row index goes straight into arrFrameGridView, so the pip list and
                    // Ultil.listPip have to line up by position.
                    updateFrame(position);
                } else {
                    // Any other mode, such as the sticker-category list, treats the tapped row as
                    // a category index.
                    img_back_bg.setVisibility(View.VISIBLE);
                    switchSticker(position);
                }

            }
        });

        sbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress divided by 10 becomes the selected overlay's opacity; for example,
                // progress 6 gives an alpha of 0.6.
                imgCurrent.setAlpha((float) progress / 10);

            }
        });

        hlistColorShape.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The colour comes from the list's own item, and hlistColorShape gets its adapter
                // when an overlay is touched. It tints the selected overlay.
                ShapeObject shapeObject = (ShapeObject) parent.getItemAtPosition(position);
                imgCurrent.setColorFilter(getResources().getColor(shapeObject.getShapeDrawable()));

            }
        });

        LV_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                v.setSelected(true);
                FilterObject filterObject = (FilterObject) parent.getItemAtPosition(position);
                // Builds a filter for the item's type. switchFilterTo keeps the existing instance
                // when the class is the same, so tapping the same kind of filter again only
                // re-runs the adjuster.
                GPUImageFilter filter = GPUImageFilterTools.createFilterForType(ActivityEditPhoto.this, filterObject.getFilter());
                switchFilterTo(filter);
                // The adjuster is applied only for values of 100 or less. Larger values leave the
                // filter with the settings it was created with.
                if (filterObject.getValues() <= 100) {
                    if (mFilterAdjuster != null) {
                        mFilterAdjuster.adjust(filterObject.getValues());
                    }
                }

                mGPUImageView.requestRender();
                isFilter = true;
                // GetFilter copies the rendered result into iv_photo on a background task, so
                // iv_photo changes only after that task finishes.
                new GetFilter().execute();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker request is handled here; any other request code goes to the superclass.
        switch (requestCode) {
        case REQUEST_PICK_IMAGE:
            if (resultCode == RESULT_OK) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The image is first decoded at full size. If that throws, it is decoded again
                // with inSampleSize 8, which gives one eighth of the width and height; for
                // example, 4000x3000 becomes 500x375.
                options.inSampleSize = 1;

                // The picked URI is turned into a file system path. If that file does not exist,
                // nothing is decoded and iv_photo stays empty.
                File file = new File(getRealPathFromURI(data.getData()));
                if (file.exists()) {
                    try {
                        ivPhotoStart = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        // Below JELLY_BEAN the bitmap is decoded but is neither shown nor stored
                        // in bitmapInit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            iv_photo.setImageBitmap(ivPhotoStart);
                            bitmapInit = ivPhotoStart;
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        options.inSampleSize = 8;
                        ivPhotoStart = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            iv_photo.setImageBitmap(ivPhotoStart);
                            bitmapInit = ivPhotoStart;
                        }
                    }
                }
            } else {
                // The picker was cancelled, so the activity closes because it has no photo to
                // edit.
                finish();
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    /**
     * Buttons are routed by view id; several buttons act differently before and after the first
     * done press, depending on checkDone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lnl_removeShape:
            lnl_removeShape();
            break;
        case R.id.lnl_rotateLeftShape:
            // Rotates the overlay's current drawing cache, not an original bitmap, so each press
            // turns the already rotated image by a further -90.
            imgCurrent.buildDrawingCache();
            Bitmap bmap = imgCurrent.getDrawingCache();
            imgCurrent.setImageBitmap(rotateImage(bmap, -90, false));
            break;

        case R.id.lnl_rotateRightShape:
            imgCurrent.buildDrawingCache();
            Bitmap bitmap = imgCurrent.getDrawingCache();
            imgCurrent.setImageBitmap(rotateImage(bitmap, 90, true));
            break;

        case R.id.lnl_doneShape:
            lnl_doneShape();
            break;

        case R.id.img_done_editext:
            layout_edtiText.setVisibility(View.GONE);
            layout_fonttext_include.setVisibility(View.VISIBLE);
            Ultil.hideKeyBoard(this);
            break;
        case R.id.img_save:
            mGPUImageView.setVisibility(View.GONE);
            saveImage();
            break;
        case R.id.lnl_shape:
            // Until the first "done", this button rotates the photo to the right
            if (!checkDone) {
                // The angle is measured from ivPhotoStart each time, so successive presses give
                // 90, 180, 270 and then 360. The left and right counters are separate, so a left
                // press after one right press turns the original by -90 rather than back to 0.
                iv_photo.setImageBitmap(rotateImage(ivPhotoStart, countRight * 90, true));
            } else {
                // Switching to shape mode takes the pip container and the collage frame off the
                // canvas, then loads the shape list into the shared adapter.
                if (rltPip != null) {
                    rlt_img.removeView(rltPip);
                }
                if (rltImgAdd != null) {
                    rlt_img.removeView(rltImgAdd);
                }
                lnl_font.setVisibility(View.GONE);
                layout_fonttext_include.setVisibility(View.GONE);
                strArea = "shape";
                lnl_bg.setVisibility(View.VISIBLE);
                layout_edtiText.setVisibility(View.GONE);
                LV_filter.setVisibility(View.GONE);

                listShape.clear();
                listShape.addAll(Ultil.prepareShape());
                adapter.notifyDataSetChanged();
                shapeClicked();
                img_back_bg.setVisibility(View.GONE);
            }
            break;

        case R.id.row_lnl_add_text:
            CreateNewTextview();
            break;

        case R.id.row_lnl_edt_text:

            row_lnl_edt_text();

            break;
        case R.id.row_lnl_text_color:
            row_lnl_text_color();
            break;
        case R.id.row_lnl_fonttext:
            // Font, delete, edit and colour all need at least one label. tv_isCheck is the label
            // created or touched most recently.
            if (listTextView.size() == 0) {
                Ultil.showToastShort("Enter text, please!", this);
            } else {
                lnl_font.setVisibility(View.VISIBLE);
                layout_fonttext_include.setVisibility(View.GONE);
            }
            break;

        case R.id.row_lnl_delete_text:
            if (listTextView.size() == 0) {
                Ultil.showToastShort("Enter text, please!", this);
            } else {

                // Removes the selected label from both the canvas and listTextView; the latest
                // remaining label becomes the selected one.
                rlt_img.removeView(tv_isCheck);
                listTextView.remove(tv_isCheck);
                if (listTextView.size() > 0)
                    tv_isCheck = listTextView.get(listTextView.size() - 1);
            }
            break;

        case R.id.img_back_bg:
            img_back_bg();
            break;

        case R.id.img_back_font:
            lnl_font.setVisibility(View.GONE);
            layout_fonttext_include.setVisibility(View.VISIBLE);
            break;

        case R.id.lnl_filter:
            // In the first stage, the filter button takes the user back to MainActivity instead of
            // opening filters.
            if (!checkDone) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (rltPip != null) {
                    rlt_img.removeView(rltPip);
                }
                if (rltImgAdd != null) {
                    rlt_img.removeView(rltImgAdd);
                }
                // Takes any selected sticker or bubble out of edit mode before the filter list
                // opens.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                strArea = "filter";
                lnl_font.setVisibility(View.GONE);
                layout_edtiText.setVisibility(View.GONE);
                lnl_bg.setVisibility(View.GONE);
                LV_filter.setVisibility(View.VISIBLE);
                layout_fonttext_include.setVisibility(View.GONE);
                filterClicked();
            }
            break;

        case R.id.lnl_close_text:
            // Until the first "done", this button rotates the photo to the left
            if (!checkDone) {
                iv_photo.setImageBitmap(rotateImage(ivPhotoStart, -countLeft * 90, false));
            } else {
                img_back_bg.setVisibility(View.VISIBLE);
                lnl_bg.setVisibility(View.GONE);
                LV_filter.setVisibility(View.GONE);
                layout_fonttext_include.setVisibility(View.VISIBLE);
                lnl_font.setVisibility(View.GONE);
                layout_edtiText.setVisibility(View.GONE);
                textClicked();
            }
            break;

        case R.id.lnl_done_sticker:
            // Stops the photo from taking touches and shows the GPU filter view.
            iv_photo.setEnabled(false);
            iv_photo.setClickable(false);
            mGPUImageView.setEnabled(false);
            iv_photo.setSelected(false);
            strArea = "";
            mGPUImageView.setVisibility(View.VISIBLE);
            lnl_font.setVisibility(View.GONE);
            layout_edtiText.setVisibility(View.GONE);
            if (mCurrentEditTextView != null) {
                mCurrentEditTextView.setInEdit(false);
            }
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            layout_fonttext_include.setVisibility(View.INVISIBLE);
            // The first done press switches the toolbar icons, sets the weight sum to 6 and calls
            // generateBitmap, which snapshots the current canvas (the rotated photo and its
            // background) as the filter input, and then opens the filter list. Later presses open
            // the sticker categories instead.
            if (!checkDone) {
                checkDone = true;
                img_close_text.setImageResource(R.drawable.custom_menutext);
                img_done.setImageResource(R.drawable.custom_menusticker);
                img_filter.setImageResource(R.drawable.custom_menufilter);
                img_shape.setImageResource(R.drawable.custom_menushape);
                img_save.setVisibility(View.VISIBLE);
                lnl_filter.setVisibility(View.VISIBLE);
                lnl_shape.setVisibility(View.VISIBLE);
                lnl_bg.setVisibility(View.GONE);
                lnl_option.setWeightSum(6);
                lnl_option.requestLayout();
                generateBitmap();
                filterClicked();
                LV_filter.setVisibility(View.VISIBLE);
                layout_fonttext_include.setVisibility(View.GONE);
            } else {
                layout_fonttext_include.setVisibility(View.GONE);
                lnl_bg.setVisibility(View.VISIBLE);
                LV_filter.setVisibility(View.GONE);
                // Loads the sticker categories. strArea was cleared above, so the next tap falls
                // through to switchSticker.
                listShape.clear();
                listShape.addAll(Ultil.listTypeSticker());
                adapter.notifyDataSetChanged();
                img_back_bg.setVisibility(View.GONE);
                stickerClicked();
            }
            break;

        case R.id.lnl_collage:
            // Collage mode removes the pip container and loads the collage frames into the shared
            // list.
            strArea = "collage";
            iv_photo.setEnabled(true);
            if (rltPip != null) {
                rlt_img.removeView(rltPip);
            }
            layout_fonttext_include.setVisibility(View.GONE);
            lnl_bg.setVisibility(View.VISIBLE);
            LV_filter.setVisibility(View.GONE);
            listShape.clear();
            listShape.addAll(Ultil.listCollage(this));
            adapter.notifyDataSetChanged();
            img_back_bg.setVisibility(View.GONE);
            frameClicked();
            break;

        case R.id.lnl_pip:
            // Builds a square container as wide as the screen and centres it in rlt_img. A new
            // container is made on every press.
            strArea = "pip";
            layout_fonttext_include.setVisibility(View.GONE);
            lnl_bg.setVisibility(View.VISIBLE);
            LV_filter.setVisibility(View.GONE);
            listShape.clear();
            listShape.addAll(Ultil.listPipCollage());
            adapter.notifyDataSetChanged();
            img_back_bg.setVisibility(View.GONE);
            width = getResources().getDisplayMetrics().widthPixels;
            height = width;
            RelativeLayout.LayoutParams frameCollageParams = new RelativeLayout.LayoutParams(width, width);
            rltPip = new RelativeLayout(this);
            frameCollageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rltPip.setLayoutParams(frameCollageParams);
            // childPip has to be inflated and attached before findViewPipLayout, which looks up
            // its children.
            childPip = getLayoutInflater().inflate(R.layout.layout_pip_include, null);
            rltPip.addView(childPip);
            rlt_img.addView(rltPip);
            findViewPipLayout();
            pipClicked();
            break;

        default:
            break;
        }
    }

    /**
     * Loads the frame list, puts a blurred copy of the photo in imDown as the backdrop and the
     * sharp photo in imCenter, which can be pinched and dragged, and applies frame 0. It sets the
     * arrFrameGridView, imUp, frameLayout and llImagePip fields that updateFrame depends on.
     */
    private void findViewPipLayout() {
        arrFrameGridView = new ArrayList<>();
        arrFrameGridView.addAll(Ultil.listPip());
        myBlur = new MyBlur(this);
        llImagePip = (LinearLayout) childPip.findViewById(R.id.llImagePip);
        imDown = (ImageView) childPip.findViewById(R.id.imDown);
        imUp = (ImageView) childPip.findViewById(R.id.imUp);
        imCenter = (ImageView) childPip.findViewById(R.id.imCenter);
        frameLayout = (MaskableFrameLayout) childPip.findViewById(R.id.frm_mask_animated);
        if (rltImgAdd != null) {
            rlt_img.removeView(rltImgAdd);
        }
        // MyBlur blurs bitmapInit, which is the photo as loaded, without rotation or filter.
        imDown.setImageBitmap(myBlur.blurImage(bitmapInit));
        imCenter.setImageBitmap(bitmapInit);
        imCenter.setOnTouchListener(new MultiTouchListenerPip());
        updateFrame(0);
    }

    @Override
    public void callPosPipClickListenner(int pos) {
        updateFrame(pos);

    }

    /**
     * Scales the chosen frame's stored insets into padding for llImagePip: horizontal insets by
     * width/720 and vertical insets by height/890, each doubled. For example, with width 1080 and
     * a left inset of 30, the left padding is 30*2*1080/720 = 90 px. The integer division comes
     * after the multiplications and truncates the result.
     */
    private void updateFrame(int pos) {
        int left = arrFrameGridView.get(pos).getLeft() * 2 * width / 720;
        int right = arrFrameGridView.get(pos).getRight() * 2 * width / 720;
        int top = arrFrameGridView.get(pos).getTop() * 2 * height / 890;
        int bottom = arrFrameGridView.get(pos).getBottom() * 2 * height / 890;
        imUp.setImageResource(arrFrameGridView.get(pos).getImUp());
        // The frame's image is drawn on top, and its centre drawable becomes the mask over the
        // sharp photo.
        frameLayout.setMask(arrFrameGridView.get(pos).getImCenter());
        llImagePip.setPadding(left, top, right, bottom);
    }

    /**
     * Adds a full-size StickerView, records it in mViews and makes it the one being edited.
     */
    private void addStickerView(int drawable) {
        final StickerView stickerView = new StickerView(ActivityEditPhoto.this);
        stickerView.setImageResource(drawable);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting a sticker drops it from both mViews and the canvas.
                mViews.remove(stickerView);
                rlt_img.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                // The sticker being edited also becomes imgCurrent, with a blue tint, so the
                // colour and alpha controls act on it.
                imgCurrent = stickerView;
                imgCurrent.setColorFilter(Color.BLUE);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews, and does nothing if it is already last.
                // Only the list is reordered; its position among rlt_img's children does not
                // change here.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlt_img.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    @SuppressWarnings("deprecation")
    private void addBubble() {
        final BubbleTextView bubbleTextView = new BubbleTextView(this, Color.WHITE, 0, "Abel-Regular.ttf");
        bubbleTextView.setImageResource(R.drawable.icon_addtext);
        bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(bubbleTextView);
                rlt_img.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentEditTextView.setInEdit(false);
                mCurrentEditTextView = bubbleTextView;
                mCurrentEditTextView.setInEdit(true);
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {
                mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                // Same reordering rule as for stickers: the bubble moves to the end of mViews, and
                // nothing happens if it is already last.
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlt_img.addView(bubbleTextView, lp);
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);
    }

    /**
     * When a filter was chosen, the filtered capture goes into iv_photo first so the drawing shows
     * it. A bitmap the size of iv_photo then receives all of rlt_img with its overlays. The toast
     * and the share screen follow only when SaveImage wrote the file.
     */
    private void saveImage() {
        if (isFilter) {
            iv_photo.setImageBitmap(bitmapFilter);
        }
        Bitmap bitmap = Bitmap.createBitmap(iv_photo.getWidth(), iv_photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rlt_img.draw(canvas);
        if (!SaveImage(bitmap)) {
            Ultil.showToastShort("Picture was not saved.", this);
            return;
        }
        Ultil.showToastShort("Picture was saved in albums.", this);
        Intent intent = new Intent(this, ActivityShareImage.class);
        intent.putExtra("image", file_img_created.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * Loads colours into the shared list and sets strArea to setColorText, so the next tap colours
     * the selected label.
     */
    private void row_lnl_text_color() {
        if (listTextView.size() == 0) {
            Ultil.showToastShort("Enter text, please!", this);
        } else {
            strArea = "setColorText";
            lnl_bg.setVisibility(View.VISIBLE);
            layout_fonttext_include.setVisibility(View.GONE);
            listShape.clear();
            listShape.addAll(Ultil.prepareColor());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the selected label's text into the edit box with the cursor at the end. The watcher
     * copies every change back into the label, so the label updates as the user types.
     */
    private void row_lnl_edt_text() {
        if (listTextView.size() == 0) {
            Ultil.showToastShort("Enter text, please!", this);
        } else {
            int locationCursor = tv_isCheck.getText().toString().length();
            edt_text.requestFocus();
            Ultil.showKeyBoard(this);
            layout_edtiText.setVisibility(View.VISIBLE);
            lnl_bg.setVisibility(View.GONE);
            LV_filter.setVisibility(View.GONE);
            layout_fonttext_include.setVisibility(View.GONE);
            edt_text.setText(tv_isCheck.getText().toString());
            edt_text.setEnabled(true);
            edt_text.setSelection(locationCursor);
            edt_text.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    tv_isCheck.setText(s.toString());

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Leaves per-item editing. A shape returns to the shape list, and a sticker returns to the
     * sticker categories with strArea cleared so the next tap picks a category.
     */
    private void lnl_doneShape() {
        if (strArea.equalsIgnoreCase("clickShape")) {
            strArea = "shape";
            lnl_font.setVisibility(View.GONE);
            include_color_layout.setVisibility(View.GONE);
            lnl_color.setVisibility(View.VISIBLE);
            listShape.clear();
            lnl_bg.setVisibility(View.VISIBLE);
            listShape.addAll(Ultil.prepareShape());
            adapter.notifyDataSetChanged();
            img_back_bg.setVisibility(View.GONE);
            layout_fonttext_include.setVisibility(View.GONE);
            shapeClicked();
        } else if (strArea.equalsIgnoreCase("clickSticker")) {
            strArea = "";
            lnl_font.setVisibility(View.GONE);
            include_color_layout.setVisibility(View.GONE);
            lnl_color.setVisibility(View.VISIBLE);
            listShape.clear();
            lnl_bg.setVisibility(View.VISIBLE);
            listShape.addAll(Ultil.listTypeSticker());
            adapter.notifyDataSetChanged();
            img_back_bg.setVisibility(View.GONE);
            layout_fonttext_include.setVisibility(View.GONE);
            stickerClicked();
        }
    }

    /**
     * Takes imgCurrent off the canvas and out of listImageView, then goes back to the shape list
     * or the sticker categories, just as the done button does.
     */
    private void lnl_removeShape() {
        rlt_img.removeView(imgCurrent);
        listImageView.remove(imgCurrent);
        if (strArea.equalsIgnoreCase("clickShape")) {
            strArea = "shape";
            lnl_font.setVisibility(View.GONE);
            include_color_layout.setVisibility(View.GONE);
            lnl_color.setVisibility(View.VISIBLE);
            listShape.clear();
            lnl_bg.setVisibility(View.VISIBLE);
            listShape.addAll(Ultil.prepareShape());
            adapter.notifyDataSetChanged();
            img_back_bg.setVisibility(View.GONE);
            layout_fonttext_include.setVisibility(View.GONE);
            shapeClicked();
        } else if (strArea.equalsIgnoreCase("clickSticker")) {
            strArea = "";
            lnl_font.setVisibility(View.GONE);
            include_color_layout.setVisibility(View.GONE);
            lnl_color.setVisibility(View.VISIBLE);
            listShape.clear();
            lnl_bg.setVisibility(View.VISIBLE);
            listShape.addAll(Ultil.listTypeSticker());
            adapter.notifyDataSetChanged();
            img_back_bg.setVisibility(View.GONE);
            layout_fonttext_include.setVisibility(View.GONE);
            stickerClicked();
        }
    }

    /**
     * The back step depends on the mode. From text colour it returns to the text tools; from a
     * sticker category it returns to the category list.
     */
    private void img_back_bg() {
        if (strArea.equalsIgnoreCase("setColorText")) {
            lnl_bg.setVisibility(View.GONE);
            layout_fonttext_include.setVisibility(View.VISIBLE);
        } else if (strArea.equalsIgnoreCase("colorShape")) {
            lnl_font.setVisibility(View.GONE);
            layout_fonttext_include.setVisibility(View.GONE);
            lnl_bg.setVisibility(View.VISIBLE);
            layout_edtiText.setVisibility(View.GONE);
            LV_filter.setVisibility(View.GONE);

            listShape.clear();
            listShape.addAll(Ultil.prepareShape());
            adapter.notifyDataSetChanged();
        } else if (strArea.equalsIgnoreCase("sticker")) {
            strArea = "";
            layout_fonttext_include.setVisibility(View.GONE);
            lnl_bg.setVisibility(View.VISIBLE);
            LV_filter.setVisibility(View.GONE);
            listShape.clear();
            listShape.addAll(Ultil.listTypeSticker());
            adapter.notifyDataSetChanged();
            img_back_bg.setVisibility(View.GONE);
        }
    }

    /**
     * The file written by the latest save; saveImage passes its path to the share screen.
     */
    private File file_img_created;

    /**
     * Picks the output file: camera mode overwrites pathCamera, and gallery mode creates a new
     * file in the public Pictures directory under FilterImage. Returns whether the file was
     * written.
     */
    private boolean SaveImage(Bitmap bmp) {
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/FilterImage");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // The name includes the current time in milliseconds, so saves made at different moments
        // get different files.
        String fname = "filter_" + Calendar.getInstance().getTime().getTime() + ".jpg";
        if (!isGallery) {
            file_img_created = new File(pathCamera);
        } else {
            file_img_created = new File(myDir, fname);
        }
        // An existing file is deleted before the stream opens it again.
        if (file_img_created.exists())
            file_img_created.delete();
        try {
            FileOutputStream out = new FileOutputStream(file_img_created);
            try {
                // Writes JPEG at quality 90; JPEG keeps no alpha channel.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            // Asks the media scanner to index the new file so gallery apps can list it.
            refreshGallery(file_img_created);
            Log.d("checkPathImage", file_img_created.getAbsolutePath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * For a content URI, returns the DATA column of the first row of the resolver's result. When
     * the resolver returns no cursor, no such column or no value in it, the URI's own path is
     * used instead.
     */
    public String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = idx < 0 || cursor.isNull(idx) ? contentURI.getPath() : cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * Builds the first list, used in background mode: 15 colour ids followed by 11 repeat-pattern
     * drawables.
     */
    private void prepareShape() {
        listShape.add(new ShapeObject(R.color.colorff2121));
        listShape.add(new ShapeObject(R.color.color2b5ca9));
        listShape.add(new ShapeObject(R.color.colorf073ab));
        listShape.add(new ShapeObject(R.color.colorfdb934));
        listShape.add(new ShapeObject(R.color.color75a454));
        listShape.add(new ShapeObject(R.color.color6f589c));
        listShape.add(new ShapeObject(R.color.color90d7eb));
        listShape.add(new ShapeObject(R.color.coloree5c71));
        listShape.add(new ShapeObject(R.color.colorf48221));
        listShape.add(new ShapeObject(R.color.color9c95c9));
        listShape.add(new ShapeObject(R.color.colordbc4f6));
        listShape.add(new ShapeObject(R.color.coloreec3f6));
        listShape.add(new ShapeObject(R.color.colorf589b5));
        listShape.add(new ShapeObject(R.color.colore46a7c));
        listShape.add(new ShapeObject(R.color.color4b4a4a));
        listShape.add(new ShapeObject(R.drawable.repeat_shape01));
        listShape.add(new ShapeObject(R.drawable.repeat_shape02));
        listShape.add(new ShapeObject(R.drawable.repeat_shape03));
        listShape.add(new ShapeObject(R.drawable.repeat_shape04));
        listShape.add(new ShapeObject(R.drawable.repeat_shape05));
        listShape.add(new ShapeObject(R.drawable.repeat_shape06));
        listShape.add(new ShapeObject(R.drawable.repeat_shape07));
        listShape.add(new ShapeObject(R.drawable.repeat_shape08));
        listShape.add(new ShapeObject(R.drawable.repeat_shape09));
        listShape.add(new ShapeObject(R.drawable.repeat_shape11));
        listShape.add(new ShapeObject(R.drawable.repeat_shape13));
    }

    private ListFontTextAdapter adapterFont;

    /**
     * rlt_img must already be laid out, because a zero width or height would make createBitmap
     * fail. The snapshot becomes the GPUImage input and also the preview the filter adapter draws
     * its thumbnails from.
     */
    private void generateBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(rlt_img.getWidth(), rlt_img.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rlt_img.draw(canvas);
        mGPUImageView.setImage(bitmap);
        adapterFilter = new ListFilterAdapter(listFilter, this, bitmap, listColorFilter);
        LV_filter.setAdapter(adapterFilter);
    }

    @Override
    public void onPictureSaved(Uri uri) {
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the filter and builds a new adjuster only when no filter is set yet or the new one
     * is of a different class. With the same class, the existing instance stays; a null filter
     * leaves an existing one in place.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        }
    }

    /**
     * Makes sure at most one sticker or bubble is in edit mode; the other kind is cleared as well.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Same rule as the sticker overload: both kinds leave edit mode, then this bubble becomes
     * current and enters edit mode.
     */
    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    /**
     * Swaps pixels that match fromColor exactly, with all ARGB bits equal, and returns a new
     * bitmap of the same size and config; a null source gives null. For example, 0xFF000000
     * matches only fully opaque black, not near-black.
     */
    public Bitmap replaceColor(Bitmap src, int fromColor, int targetColor) {
        if (src == null) {
            return null;
        }
        // Source image size
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        // get pixels
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int x = 0; x < pixels.length; ++x) {
            pixels[x] = (pixels[x] == fromColor) ? targetColor : pixels[x];
        }
        // create result bitmap output
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());
        // set pixels
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    @Override
    public void onBackPressed() {
        // In the first stage, back returns to MainActivity without asking. After done, the user
        // has to confirm.
        if (!checkDone) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            showDialog();
        }
    }

    /**
     * Yes goes to MainActivity and closes this screen; Cancel only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name))
                .setMessage("Picture not saved, Are you sure you want to exit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ActivityEditPhoto.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Rows 0 to 5 each load one sticker category and set strArea to sticker, so the next tap
     * places a sticker. Any other row is ignored and the mode stays the same.
     */
    private void switchSticker(int pos) {
        switch (pos) {
        case 0:
            strArea = "sticker";
            listShape.clear();
            listShape.addAll(Ultil.listStickerType01());
            adapter.notifyDataSetChanged();
            break;
        case 1:
            strArea = "sticker";
            listShape.clear();
            listShape.addAll(Ultil.listStickerType02());
            adapter.notifyDataSetChanged();
            break;
        case 2:
            strArea = "sticker";
            listShape.clear();
            listShape.addAll(Ultil.listStickerType03());
            adapter.notifyDataSetChanged();
            break;
        case 3:
            strArea = "sticker";
            listShape.clear();
            listShape.addAll(Ultil.listStickerType04());
            adapter.notifyDataSetChanged();
            break;
        case 4:
            strArea = "sticker";
            listShape.clear();
            listShape.addAll(Ultil.listStickerType05());
            adapter.notifyDataSetChanged();
            break;
        case 5:
            strArea = "sticker";
            listShape.clear();
            listShape.addAll(Ultil.listStickerType06());
            adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    /**
     * Builds a full-size shape overlay at 60% opacity that can be dragged and scaled. Tapping it
     * opens the colour, alpha, rotate and remove panel for it.
     */
    private void addShape(ShapeObject shapeObject) {
        RelativeLayout.LayoutParams layoutPramRltImg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imgaddShape = new ImageView(ActivityEditPhoto.this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), shapeObject.getShapeView());
        // Transparent pixels turn into the grey colour.
        bitmap = replaceColor(bitmap, Color.TRANSPARENT, getResources().getColor(R.color.coloracacac));
        // Opaque black then turns transparent. The order matters: done the other way round, the
        // pixels that had been black would also be turned grey by the transparent-to-grey step.
        bitmap = replaceColor(bitmap, Color.BLACK, Color.TRANSPARENT);
        imgaddShape.setImageBitmap(bitmap);
        imgaddShape.setScaleType(ImageView.ScaleType.FIT_XY);
        imgaddShape.setAlpha(0.6f);
        imgaddShape.setOnTouchListener(new MultiTouchListener(-1, new MultiTouchListener.EditTextView() {

            @Override
            public void doSomeThing() {
                // Tapping the overlay enters clickShape mode, makes it imgCurrent and resets both
                // rotation counters.
                strArea = "clickShape";
                imgCurrent = imgaddShape;
                countRight = 1;
                countLeft = 1;
                include_color_layout.setVisibility(View.VISIBLE);
                lnl_color.setVisibility(View.GONE);
                listShape.clear();
                listShape.addAll(Ultil.prepareColor());
                adapterColorShape = new ListBackgroundAdapter(listShape, ActivityEditPhoto.this);
                img_back_bg.setVisibility(View.VISIBLE);
                hlistColorShape.setAdapter(adapterColorShape);
            }
        }));

        rlt_img.addView(imgaddShape, layoutPramRltImg);
    }

    private ListBackgroundAdapter adapterColorShape;

    /**
     * Adds a white 30sp label, centred on the canvas, which becomes the selected label at once.
     * Tapping it later selects it again and opens the text tools.
     */
    private void CreateNewTextview() {
        final TextView textView = new TextView(ActivityEditPhoto.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/BerkshireSwash-Regular.ttf");
        textView.setTypeface(typeface);
        textView.setText(getResources().getString(R.string.double_click_input_text));
        textView.setTextColor(Color.WHITE);
        textView.setOnTouchListener(new MultiTouchListener(-1, new MultiTouchListener.EditTextView() {
            @Override
            public void doSomeThing() {
                include_color_layout.setVisibility(View.GONE);
                tv_isCheck = textView;
                img_back_bg.setVisibility(View.VISIBLE);
                lnl_color.setVisibility(View.VISIBLE);
                lnl_bg.setVisibility(View.GONE);
                LV_filter.setVisibility(View.GONE);
                layout_fonttext_include.setVisibility(View.VISIBLE);
                lnl_font.setVisibility(View.GONE);
                layout_edtiText.setVisibility(View.GONE);
                textClicked();
            }
        }));
        tv_isCheck = textView;
        rlt_img.addView(textView);
        listTextView.add(textView);

    }

    /**
     * Adds a sticker image centred on the canvas and records it in listImageView.
     */
    private void CreateNewImageView(int drawable) {
        final ImageView img = new ImageView(ActivityEditPhoto.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(params);
        img.setImageResource(drawable);
        img.setOnTouchListener(new MultiTouchListener(-1, new MultiTouchListener.EditTextView() {

            @Override
            public void doSomeThing() {
                // Tapping the sticker enters clickSticker mode, makes it imgCurrent, resets the
                // counters and loads the colour list into hlistColorShape.
                strArea = "clickSticker";
                imgCurrent = img;
                countRight = 1;
                countLeft = 1;
                include_color_layout.setVisibility(View.VISIBLE);
                lnl_color.setVisibility(View.GONE);
                listColorInShape = Ultil.prepareColor();
                adapterColorShape = new ListBackgroundAdapter(listColorInShape, ActivityEditPhoto.this);
                hlistColorShape.setAdapter(adapterColorShape);
            }
        }));
        rlt_img.addView(img);
        listImageView.add(img);
    }

    /**
     * Increments the counter for the given direction before rotating, so the caller's next press
     * uses the next multiple of 90. The source bitmap is left as it is, and a new filtered bitmap
     * is returned.
     */
    public Bitmap rotateImage(Bitmap src, float degree, boolean isRight) {
        if (isRight) {
            countRight++;
        } else {
            countLeft++;
        }
        Matrix matrix = new Matrix();

        matrix.postRotate(degree);

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

    }

    /**
     * Each of these tab methods highlights one toolbar button in orange_light and sets the other
     * five to color_app_new.
     */
    private void filterClicked() {
        lnl_filter.setBackgroundColor(getResources().getColor(R.color.orange_light));
        lnl_close_text.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_pip.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_collage.setBackgroundColor(getResources().getColor(R.color.color_app_new));
    }

    private void textClicked() {
        lnl_filter.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_close_text.setBackgroundColor(getResources().getColor(R.color.orange_light));
        lnl_pip.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_collage.setBackgroundColor(getResources().getColor(R.color.color_app_new));
    }

    private void shapeClicked() {
        lnl_filter.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_close_text.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundColor(getResources().getColor(R.color.orange_light));
        lnl_pip.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_collage.setBackgroundColor(getResources().getColor(R.color.color_app_new));
    }

    private void stickerClicked() {
        lnl_filter.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_close_text.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundColor(getResources().getColor(R.color.orange_light));
        lnl_pip.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_collage.setBackgroundColor(getResources().getColor(R.color.color_app_new));
    }

    private void frameClicked() {
        lnl_filter.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_close_text.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_pip.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_collage.setBackgroundColor(getResources().getColor(R.color.orange_light));
    }

    private void pipClicked() {
        lnl_filter.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_close_text.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_pip.setBackgroundColor(getResources().getColor(R.color.orange_light));
        lnl_collage.setBackgroundColor(getResources().getColor(R.color.color_app_new));
    }

    /**
     * Finds the overlay panel (colour list, alpha seek bar, rotate, remove and done) and makes
     * this activity their click listener.
     */
    private void getUIColorLayout() {
        hlistColorShape = (HListView) findViewById(R.id.hlistColorShape);
        sbBlur = (SeekBar) findViewById(R.id.sbBlur);
        lnl_removeShape = (LinearLayout) findViewById(R.id.lnl_removeShape);
        lnl_rotateLeftShape = (LinearLayout) findViewById(R.id.lnl_rotateLeftShape);
        lnl_rotateRightShape = (LinearLayout) findViewById(R.id.lnl_rotateRightShape);
        lnl_doneShape = (LinearLayout) findViewById(R.id.lnl_doneShape);
        include_color_layout = (LinearLayout) findViewById(R.id.include_color_layout);
        lnl_removeShape.setOnClickListener(this);
        lnl_rotateLeftShape.setOnClickListener(this);
        lnl_rotateRightShape.setOnClickListener(this);
        lnl_doneShape.setOnClickListener(this);
    }

    /**
     * Captures the filtered GPU rendering at iv_photo's size on a background thread. If the
     * capture is interrupted, the result is null, and onPostExecute then clears iv_photo and sets
     * bitmapFilter to null.
     */
    class GetFilter extends AsyncTask<Void, Void, Bitmap> {
        Bitmap bitmap;

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                bitmap = mGPUImageView.capture(iv_photo.getWidth(), iv_photo.getHeight());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread: hides the GPU view and shows the captured bitmap in its
            // place.
            mGPUImageView.setVisibility(View.GONE);
            iv_photo.setImageBitmap(bitmap);
            bitmapFilter = bitmap;
            super.onPostExecute(bitmap);
        }
    }
}
