/*
 * An activity that shows the static bitmap the editor keeps in SelectedImageActivity.bitmaps. On
 * the share button it inserts that bitmap into the media store and offers the returned content Uri
 * to other apps through a chooser.
 */
package com.ct.indianflag.republicday;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the picture that the editor's Save captured and hands it to other apps.
 */
public class Share_Image extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_image);
		((ImageView) findViewById(R.id.share_img)).setImageBitmap(SelectedImageActivity.bitmaps);

		findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap inserts another copy, titled picture, into the media store.
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), SelectedImageActivity.bitmaps, "picture", null);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});
	}
}
