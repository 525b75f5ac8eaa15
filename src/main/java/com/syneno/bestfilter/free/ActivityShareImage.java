/*
 * Shows one image, named by the "image" extra, as a square as wide as the screen below the tab
 * bar. Its buttons go back, return to the main screen, or pass the same path to Ultil's Facebook,
 * Instagram and general share helpers.
 */
package com.syneno.bestfilter.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syneno.bestfilter.free.ultils.Ultil;

public class ActivityShareImage extends Activity implements View.OnClickListener {

	private Intent intent;
	private String path = "";
	private ImageView img_show;
	private TextView tv_title_fozo;
	private Typeface typeFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_activity);
		getUI();
	}

	private void getUI() {

		intent = getIntent();
		// The extra may be absent, so path can be null; TextUtils.isEmpty covers both null and ""
		// and leaves the view blank.
		path = intent.getStringExtra("image");

		img_show = (ImageView) findViewById(R.id.img_show);
		if (!TextUtils.isEmpty(path))
			img_show.setImageURI(Uri.parse(path));

		Display display = getWindowManager().getDefaultDisplay();
		// Used for both sides so the image is square: a screen 1080 pixels wide gives a 1080 by
		// 1080 view.
		int width = display.getWidth();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.width = width;
		params.height = width;
		params.addRule(RelativeLayout.BELOW, R.id.rlt_tab);
		// The integer resource is used directly as a margin in pixels.
		params.topMargin = getResources().getInteger(R.integer.padding);
		img_show.setLayoutParams(params);
		img_show.invalidate();

		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.img_save).setOnClickListener(this);
		findViewById(R.id.img_facebook).setOnClickListener(this);
		findViewById(R.id.img_instagram).setOnClickListener(this);
		findViewById(R.id.img_more).setOnClickListener(this);

		typeFont = Typeface.createFromAsset(getAssets(),
				"fonts/Pacifico.ttf");
		tv_title_fozo = (TextView) findViewById(R.id.tv_title_fozo);
		tv_title_fozo.setTypeface(typeFont);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// Runs the default back handling and then finishes explicitly.
			onBackPressed();
			finish();
			break;

		case R.id.img_save:
			// Nothing is written to storage here; this button only goes to the main screen and
			// closes this one.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		case R.id.img_facebook:
			// The path is passed on as read, even when it is null or empty.
			Ultil.shareImageFacebook(this, path);
			break;

		case R.id.img_instagram:
			Ultil.shareImageInstagram(this, path);
			break;

		case R.id.img_more:
			Ultil.shareImageFunction(path, this);
			break;

		default:
			break;
		}
	}

}
