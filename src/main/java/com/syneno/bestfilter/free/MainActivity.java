/*
 * Runs the home screen: camera, gallery (the editor), the saved-photo folder, and a menu to rate
 * or share the app. For a capture, showCamera creates an output file in Pictures/FilterImage and
 * starts the camera with request code 1. onActivityResult then rewrites that file through
 * resizeQualityImg, which downsamples it and applies the EXIF rotation, and opens the editor on
 * it. file_img_created is kept through instance state so the result can still find the file after
 * recreation. Back may first show the rate dialog.
 */
package com.syneno.bestfilter.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import com.madrid.lona.abc.AFC;
import com.madrid.lona.abc.RateDialog;
import com.syneno.bestfilter.free.models.ImageShow;
import com.syneno.bestfilter.free.ultils.Ultil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * The file the current or latest capture writes into; it is read in onActivityResult and saved
	 * in onSaveInstanceState.
	 */
	private File file_img_created;
	private ImageView img_task;

	private String path = "";
	private Intent intent;
	private List<ImageShow> listImage;
	private String linkApp = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.lnl_camera).setOnClickListener(this);
		findViewById(R.id.lnl_gallery).setOnClickListener(this);
		findViewById(R.id.lnl_folder).setOnClickListener(this);
		img_task = (ImageView) findViewById(R.id.img_task);
		img_task.setOnClickListener(this);
		// The camera's output file outlives a recreation while the camera is open.
		if (savedInstanceState != null)
			file_img_created = (File) savedInstanceState.getSerializable("file_img_created");

		AFC.add(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_task:
			showDialogTask(this);
			break;
		case R.id.lnl_gallery:
			showGallery();
			break;
		case R.id.lnl_camera:
			showCamera();
			break;
		case R.id.lnl_folder:

	          // Only a folder that can't be listed is refused; an empty folder still opens the
	          // grid.
	          listImage = loadfileSD();
	          if(listImage == null){
	            Ultil.showToastShort("Haven't image in folder.", this);
	          }else {
	          startActivity(new Intent(this, ActivityShowAllImage.class));
	          }
			break;

		default:
			break;
		}
	}

	private void showDialogTask(Context context) {
		final CharSequence[] options = {
				getResources().getString(R.string.menu_Rate),
				getResources().getString(R.string.menu_ShareApp) };
		ContextThemeWrapper themedContext;

		// Dialogs use the Holo light theme from Honeycomb on, and the plain light theme before
		// that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			themedContext = new ContextThemeWrapper(context,
					android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			themedContext = new ContextThemeWrapper(context,
					android.R.style.Theme_Light_NoTitleBar);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {

				// The chosen item is matched by its label text against the same string resources,
				// not by its index.
				if (options[item].equals(getResources().getString(
						R.string.menu_Rate))) {
					rateMyApplication();
				} else if (options[item].equals(getResources().getString(
						R.string.menu_ShareApp))) {
					Ultil.shareTextFunction(
							getResources().getString(R.string.desciption)+ " " + linkApp,
							MainActivity.this);
				}
			}
		}).create().show();
	}

	private void rateMyApplication() {
		// Opens the store page for this package; if no app handles the market: scheme, the
		// exception is only logged.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void showCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// This is the same folder that loadfileSD and the grid read.
		String path_save_img = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()+ "/"+ "FilterImage";

		File new_folder = new File(path_save_img);
		if (!new_folder.exists()) {
			new_folder.mkdirs();
		}
		// Names have the form filter_<current millis>.jpg, so each capture gets a new file.
		String format_img = "filter_" + System.currentTimeMillis() + ".jpg";


		// Deletes the empty file of a previous capture attempt that took no photo; a photo that
		// was taken stays.
		if (file_img_created != null && file_img_created.length() == 0)
			file_img_created.delete();
		file_img_created = new File(path_save_img, format_img);
		// With EXTRA_OUTPUT set, the camera writes the full photo into this file instead of
		// returning it in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_img_created));
		startActivityForResult(intent, 1);

	}

	private void showGallery() {
		startActivity(new Intent(this, ActivityEditPhoto.class));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture does nothing here and leaves its empty file behind.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				try {
					// The file is rewritten in place before the editor opens it.
					resizeQualityImg(file_img_created);
					Intent intent = new Intent(this, ActivityEditPhoto.class);
					intent.putExtra("fromCamera", true);
					intent.putExtra("image_path",
							file_img_created.getAbsolutePath());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("file_img_created", file_img_created);
	}

	/**
	 * Reads only the bounds first to choose a sample size, decodes at that size in RGB_565,
	 * applies rotateImage's matrix, and writes the result back into the same file as JPEG at
	 * quality 100. IO errors are logged, not thrown.
	 */
	public void resizeQualityImg(File f) {

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(f.getAbsolutePath(), options);
			BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
			// The bounds give the sample size that the full decode below reads the photo at.
			sizeOptions.inSampleSize = calculateInSampleSize(options, 400, 400);
			sizeOptions.inPurgeable = true;
			sizeOptions.inInputShareable = true;
			// RGB_565 uses 2 bytes per pixel instead of 4, at the cost of alpha and color depth.
			sizeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			sizeOptions.inJustDecodeBounds = false;
			Bitmap bitmap_default_user = BitmapFactory.decodeFile(f.getAbsolutePath(), sizeOptions);

			ExifInterface exif;
			int orientation = ExifInterface.ORIENTATION_UNDEFINED;

			exif = new ExifInterface(f.getAbsolutePath());
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			Matrix matrix = rotateImage(null, f);
			// A 90 or 270 degree matrix swaps the sides, so a 1000 by 750 bitmap becomes 750 by
			// 1000.
			Bitmap bitmap_img_user = Bitmap.createBitmap(bitmap_default_user, 0,
					0, bitmap_default_user.getWidth(),
					bitmap_default_user.getHeight(), matrix, true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int size_quality = 100;
			bitmap_img_user.compress(Bitmap.CompressFormat.JPEG, size_quality,
					bytes);

			// This overwrites the camera's original file with the re-encoded pixels.
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
				fo.flush();
			} finally {
				fo.close();
			}
			bytes.close();

			if (bitmap_default_user != null) {
				bitmap_default_user.recycle();
				bitmap_default_user = null;
			}
			if (bitmap_img_user != null) {
				bitmap_img_user.recycle();
				bitmap_img_user = null;
			}
			bytes = null;

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the largest power of two that keeps both sampled sides above the request. For a 4000
	 * by 3000 photo at 400: 2 gives 2000 by 1500, 4 gives 1000 by 750, and 8 would give 375 for
	 * the height, so the result is 4. If either side is already 400 or less, the result is 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Double the sample size while both halved sides stay above the requested size
			while (height / (inSampleSize * 2) > reqHeight
					&& width / (inSampleSize * 2) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Maps only EXIF rotations of 90, 180 and 270 degrees; any other value, or an exception while
	 * reading the file, yields the identity matrix. The Uri is only used to notify when it is not
	 * null, and this class passes null.
	 */
	public Matrix rotateImage(Uri selectedImage_src, File f) {
		Matrix matrix = new Matrix();
		try {
			if (selectedImage_src != null) {
				getContentResolver().notifyChange(selectedImage_src, null);
			}

			ExifInterface exif = new ExifInterface(f.getAbsolutePath());
			int orientation = exif
					.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);
			Log.e("orientation", orientation + "");
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.postRotate(90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.postRotate(180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.postRotate(270);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matrix;
	}

	@Override
	public void onBackPressed() {
		 // Normal back runs only when showRate returns false; otherwise this press does not leave
		 // the screen.
		 RateDialog dialog = RateDialog.build(this);
	        if(!dialog.showRate()){
	            super.onBackPressed();
	        }
	}
	
	/**
	 * Unlike the grid's copy, this keeps the listing order; here it only serves the null check in
	 * onClick.
	 */
	public List<ImageShow> loadfileSD() {

		List<ImageShow> arrfile = new ArrayList<ImageShow>();
		String end = ".jpg";
		File[] fileList;
		String root = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).toString();

		File MyImgdir = new File(root + "/FilterImage");

		fileList = MyImgdir.listFiles();
		if (fileList == null) {

			arrfile = null;
		} else {
			for (File f : fileList) {
				if (f.isDirectory() == false
						&& f.getName().toLowerCase().contains(end))
					arrfile.add(new ImageShow(f.getPath(), f.getName()));
			}
		}

		return arrfile;
	}

}
