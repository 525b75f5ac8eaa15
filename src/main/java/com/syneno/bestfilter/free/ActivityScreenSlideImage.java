/*
 * Shows the saved photos in a swipeable pager and lets the user share, edit, set as wallpaper or
 * delete the photo in view. onCreate loads the static listImage, picks a start index from
 * SaveShare or from the grid's "positionAllImage" extra and keeps it inside the list, and getUI
 * then takes imageShowing from that index. After that, the page-change listener and deleteImage
 * keep positionImageSelected, imageShowing and the counter text matching the page in view. Every
 * action button reads imageShowing, so it must always name the visible photo. isFromCamera decides
 * where back leads.
 */
package com.syneno.bestfilter.free;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syneno.bestfilter.free.adapters.FragmentSlideImageAdapter;
import com.syneno.bestfilter.free.models.ImageShow;
import com.syneno.bestfilter.free.ultils.SaveShare;
import com.syneno.bestfilter.free.ultils.Ultil;
import com.syneno.bestfilter.free.view.DepthPageTransformer;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ActivityScreenSlideImage extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * The pager widget, which handles animation and allows swiping horizontally
	 * to access previous and next images.
	 */
	private ViewPager mPager;

	/**
	 * The pager adapter, which provides the pages to the view pager widget.
	 */
	private PagerAdapter mPagerAdapter;

	private Intent intent;
	/**
	 * Index into listImage of the page in view. onCreate and deleteImage keep it within 0..size-1,
	 * and each page change updates it.
	 */
	private int positionImageSelected = 0;

	private TextView tv_number_image, tv_share, tv_edit, tv_wallpager,
			tv_delete;
	private Typeface typeFont;
	private LinearLayout lnl_delete, lnl_edit, lnl_wallpaper, lnl_share;
	/**
	 * The photo that share, edit, wallpaper and delete act on. It is set in getUI, in
	 * onPageSelected and after a delete.
	 */
	private ImageShow imageShowing;

	/**
	 * False only when the grid opened this screen with "fromShowAllImage"; onBackPressed uses it
	 * to decide whether to reopen the grid.
	 */
	private boolean isFromCamera;
	/**
	 * Public and static, and each onCreate replaces it with a fresh load.
	 */
	public static List<ImageShow> listImage;

	/**
	 * Loads the saved images and shows them in a swipeable pager, starting at
	 * the selected image.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_slide);
		
		// loadfileSD may give back an empty list or null.
		listImage = Ultil.loadfileSD();
		// With nothing saved (say, the screen is recreated after its last image was deleted)
		// there is no page to show.
		if (listImage == null || listImage.isEmpty()) {
			Toast.makeText(this, "No picture", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// Instantiate a ViewPager and a PagerAdapter.
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new FragmentSlideImageAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);

		intent = getIntent();
		isFromCamera = true;
		// This is the index that editImage saved before leaving, so returning from the editor
		// reopens the same photo; a tap in the grid overrides it below.
		positionImageSelected = SaveShare.getPositionImageSelected(this);
		if (intent.getBooleanExtra("fromShowAllImage", false)) {
			isFromCamera = false;
			positionImageSelected = intent.getIntExtra("positionAllImage", 0);
		}
		// The stored or tapped position may lie past a list that has shrunk since.
		positionImageSelected = Math.min(positionImageSelected, listImage.size() - 1);

		// The listener is attached after this call, so it is not told about the starting page;
		// getUI sets imageShowing and the counter for that page instead.
		mPager.setCurrentItem(positionImageSelected);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				positionImageSelected = position;
				imageShowing = listImage.get(positionImageSelected);
				
				// The counter is one-based: index 2 in a list of 5 shows "3/5".
				tv_number_image.setText((positionImageSelected + 1) + "/"
						+ listImage.size());
			}
		});

		// The true argument makes the pager draw its pages in reverse order while
		// DepthPageTransformer animates them.
		mPager.setPageTransformer(true, new DepthPageTransformer());
		getUI();
	}

	/**
	 * Wires the four action rows to onClick, applies the Roboto Light font to the five labels, and
	 * sets the first imageShowing and counter from the clamped index.
	 */
	private void getUI() {
		lnl_delete = (LinearLayout) findViewById(R.id.lnl_delete);
		lnl_edit = (LinearLayout) findViewById(R.id.lnl_edit);
		lnl_wallpaper = (LinearLayout) findViewById(R.id.lnl_screen);
		lnl_share = (LinearLayout) findViewById(R.id.lnl_share);

		tv_number_image = (TextView) findViewById(R.id.tv_number_image);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_wallpager = (TextView) findViewById(R.id.tv_wallpager);
		tv_delete = (TextView) findViewById(R.id.tv_delete);

		lnl_delete.setOnClickListener(this);
		lnl_edit.setOnClickListener(this);
		lnl_share.setOnClickListener(this);
		lnl_wallpaper.setOnClickListener(this);

		typeFont = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		// getUI runs after listImage is loaded and positionImageSelected is kept inside it.
		imageShowing = listImage.get(positionImageSelected);

		tv_number_image.setTypeface(typeFont);
		tv_share.setTypeface(typeFont);
		tv_edit.setTypeface(typeFont);
		tv_wallpager.setTypeface(typeFont);
		tv_delete.setTypeface(typeFont);

		tv_number_image.setText((positionImageSelected + 1) + "/"
				+ listImage.size());
	}

	@Override
	public void onClick(View v) {

		// Clicks are matched on the ids of the row layouts, because those rows, not their labels,
		// carry the listener.
		switch (v.getId()) {
		case R.id.lnl_share:
			Ultil.shareImageFunction(imageShowing.getPathImage(),
					ActivityScreenSlideImage.this);
			break;
		case R.id.lnl_edit:
			editImage();
			break;
		case R.id.lnl_screen:
			setAsWallpaper();
			break;
		case R.id.lnl_delete:
			deleteImage();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks for confirmation, then decodes the photo's file and hands the bitmap to
	 * WallpaperManager. An IOException is reported with a toast instead of being thrown.
	 */
	private void setAsWallpaper() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.title_Fozo))
				.setMessage(getResources().getString(R.string.setWallpager))
				.setPositiveButton(getResources().getString(R.string.ok_delete),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Bitmap myBitmap = BitmapFactory
										.decodeFile(imageShowing.getPathImage());

								WallpaperManager wallManager = WallpaperManager
										.getInstance(ActivityScreenSlideImage.this);
								try {

									wallManager.setBitmap(myBitmap);
									Toast.makeText(
											ActivityScreenSlideImage.this,
											"Wallpaper Set Successfully!!",
											Toast.LENGTH_SHORT).show();
								} catch (IOException e) {

									Toast.makeText(
											ActivityScreenSlideImage.this,
											"Setting WallPaper Failed!!",
											Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton(getResources().getString(R.string.no_delete),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Asks for confirmation, then deletes the file and removes its entry. If no photo is left, it
	 * clears the stored path and empties the pager. Otherwise it moves the stored path off the
	 * deleted file if needed and rebuilds the pager at the clamped index.
	 */
	private void deleteImage() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.title_Fozo))
				.setMessage(getResources().getString(R.string.note_delete))
				.setPositiveButton(getResources().getString(R.string.ok_delete),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								File file_delete = new File(
										imageShowing.getPathImage());
								try {
									file_delete.delete();

									Toast.makeText(
											ActivityScreenSlideImage.this,
											"Delete completed",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();

								} catch (Exception e) {
									e.printStackTrace();
								}

								// Removing the entry here shrinks the list that the size check,
								// the counter and the rebuilt pager below all use.
								listImage.remove(imageShowing);
								Log.d("checkPage", "size: " + listImage.size());
								if (listImage.size() == 0) {
									Toast.makeText(
											ActivityScreenSlideImage.this,
											"No picture", Toast.LENGTH_SHORT)
											.show();
									// With no images left the stored path is reset to an empty
									// string, and a fresh adapter empties the pager.
									SaveShare.addPath(
											ActivityScreenSlideImage.this, "");
									mPagerAdapter = new FragmentSlideImageAdapter(
											getSupportFragmentManager());
									mPager.setAdapter(mPagerAdapter);
								} else {
									// The stored path is compared without regard to case; if it
									// named the deleted photo, it is moved to the first remaining
									// one.
									if (imageShowing
											.getPathImage()
											.equalsIgnoreCase(
													SaveShare
															.getPath(ActivityScreenSlideImage.this))) {
										SaveShare.addPath(
												ActivityScreenSlideImage.this,
												listImage.get(0).getPathImage());
									}

									// Deleting the last page moves the position back into the
									// shrunken list, e.g. "4/4" after removing image 5 of 5.
									positionImageSelected = Math.min(positionImageSelected,
											listImage.size() - 1);
									tv_number_image
											.setText((positionImageSelected + 1)
													+ "/" + listImage.size());

									// Setting a new adapter makes the pager build its pages again
									// for the shorter list.
									mPagerAdapter = new FragmentSlideImageAdapter(
											getSupportFragmentManager());

									mPager.setAdapter(mPagerAdapter);

									mPager.setCurrentItem(positionImageSelected);
									// setAdapter went back to page 0, where staying reports no page
									// change, so the image now in view is taken here.
									imageShowing = listImage.get(mPager.getCurrentItem());

								}

							}
						})
				.setNegativeButton(getResources().getString(R.string.no_delete),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}
						}).create().show();

	}

	/**
	 * Opens the editor on the photo in view with the "fromCameraOS9" flag and closes this screen.
	 */
	private void editImage() {
		Intent intent = new Intent(ActivityScreenSlideImage.this,
				ActivityEditPhoto.class);
		intent.putExtra("fromCameraOS9", true);
		intent.putExtra("pathImageEdit", imageShowing.getPathImage());
		// Saved so that the next onCreate starts at this photo.
		SaveShare.savePositionImageSelected(this, positionImageSelected);
		startActivity(intent);
		finish();
	}

	/**
	 * From the camera, back just closes the screen. From the grid, the grid is started again,
	 * because it finished itself when it opened this screen.
	 */
	@Override
	public void onBackPressed() {

		if (isFromCamera)
			finish();

		else {
			startActivity(new Intent(this, ActivityShowAllImage.class));
			finish();
		}
	}
}
