/*
 * Shows the .jpg files from Pictures/FilterImage in a grid, in the reverse of the order the folder
 * listing gives. Tapping a cell opens the slide screen at that index and finishes the grid. The
 * slide screen starts the grid again when the user goes back.
 */
package com.syneno.bestfilter.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syneno.bestfilter.free.adapters.ListImageShowAdapter;
import com.syneno.bestfilter.free.models.ImageShow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityShowAllImage extends Activity implements View.OnClickListener{

	private GridView lv_imageShow;
	private ListImageShowAdapter adapter;
	private Intent intent;
	private List<ImageShow> listImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listimage_show);
		getUI();
	}

	private void getUI() {
		lv_imageShow = (GridView) findViewById(R.id.lv_imageShow);
		findViewById(R.id.img_back).setOnClickListener(this);
		
		// loadfileSD returns null when the folder can't be listed.
		listImage = loadfileSD();
		intent = new Intent(ActivityShowAllImage.this, ActivityScreenSlideImage.class);
		// listImage may be null here when the folder can't be listed.
		adapter = new ListImageShowAdapter(ActivityShowAllImage.this, listImage);
		lv_imageShow.setAdapter(adapter);
		lv_imageShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// One intent is reused for every tap, and each tap overwrites its extras.
				intent.putExtra("fromShowAllImage", true);
				intent.putExtra("positionAllImage", position);
				startActivity(intent);
				// Closing the grid means back from the slide screen builds a fresh grid, which
				// picks up any deletions.
				finish();
			}
		});
		
		
	}
	
	/**
	 * Returns null if listFiles fails, for example when the folder is missing. Otherwise it
	 * returns every plain file whose lower-cased name contains ".jpg" anywhere, so "A.JPG" and
	 * "a.jpg.bak" both match. Inserting at index 0 reverses the listing order.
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
					arrfile.add(0, new ImageShow(f.getPath(), f.getName()));
			}
		}

		return arrfile;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// Runs the default back handling, then finishes explicitly.
			onBackPressed();
			finish();
			break;

		default:
			break;
		}
	}

}
