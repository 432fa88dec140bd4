/*
 * Serves as the home screen: it initializes the StartApp SDK, adds a banner strip and wires three
 * buttons to camera capture, gallery pick and the preview screen. Camera and gallery replies
 * arrive in onActivityResult, which passes them to cameraImage or galleryImage. Both turn a Uri
 * into a file path with getRealPathFromURI, decode it at half size into the static photo field,
 * then start SelectedImageActivity. fileUri is saved and restored with the instance state, so a
 * camera result can still be located after the activity is recreated.
 */
package com.ct.indianflag.republicday;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Select_Activity extends Activity {

	AdClass ad = new AdClass();
	Bitmap img;
	File file;
	String fotoname;
	private AlphaAnimation buttonClickeffect;
	LinearLayout strip1, layout;

	public static final int MEDIA_TYPE_IMAGE = 101;
	private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
	private static final int IMAGE_CAPTURE = 208;
	/**
	 * Static, so the decoded picture is held at class level beyond this activity instance; each
	 * camera or gallery result replaces it.
	 */
	public static Bitmap photo;
	Uri fileUri;

	Uri selectedImage;
	public static ImageView imageHome;
	private static final int CROP_FROM_CAMERA = 3;
	public static final int pick_gallery = 188;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(Select_Activity.this, "200276308", true);
		setContentView(R.layout.activity_choose);
		imageHome = (ImageView) findViewById(R.id.imgs);

		layout = (LinearLayout) findViewById(R.id.admobAD);
		strip1 = ad.layout_strip(Select_Activity.this);
		layout.addView(strip1);
		ad.AdMobBanner(Select_Activity.this);
		// Played on each button when it is clicked; it fades the view from full opacity to 20%.
		buttonClickeffect = new AlphaAnimation(1F, 0.2F);

		findViewById(R.id.birth).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(buttonClickeffect);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size picture to this fixed file, so each capture
				// replaces the last. fileUri keeps the Uri for cameraImage, also across instance
				// state, because this path does not rely on the returned Intent.
				Uri outputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "UPF.jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				fileUri = outputUri;
				startActivityForResult(intent, IMAGE_CAPTURE);
			}
		});
		findViewById(R.id.anivers).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(buttonClickeffect);
				// The picked image comes back as a Uri in the result Intent, which galleryImage
				// reads.
				Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(galleryIntent, pick_gallery);
			}
		});
		findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(buttonClickeffect);
				startActivity(new Intent(Select_Activity.this, PreviewClass.class));
			}
		});
	}

	/**
	 * Builds, but does not create, a file named IMG_yyyyMMdd_HHmmss.jpg in the Hello Camera folder
	 * under public Pictures, creating that folder first if needed. Returns null when the folder
	 * cannot be made or when type is not MEDIA_TYPE_IMAGE.
	 */
	public static File getOutputMediaFile(int type) {

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// The timestamp has one-second resolution, so two calls within the same second produce the
		// same file name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Brings back the camera output Uri stored in onSaveInstanceState, because fields start
		// empty when the activity is recreated while the camera is open.
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("file_uri", fileUri);
	}

	public void cameraImage(int resultCode, Intent data) throws IOException {
		// fileUri is a file Uri; when the resolver query gives no cursor for it,
		// getRealPathFromURI falls back to the Uri's own path.
		String mediaImage = getRealPathFromURI(fileUri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes every second pixel in each direction, so a 4000x3000 photo becomes 2000x1500, a
		// quarter of the memory.
		options.inSampleSize = 2;
		photo = BitmapFactory.decodeFile(mediaImage, options);
		startActivity(new Intent(Select_Activity.this, SelectedImageActivity.class));
	}

	public void galleryImage(int resultCode, Intent data) throws IOException {
		// data is non-null here because onActivityResult checks it before calling this method.
		selectedImage = data.getData();
		String mediaImage = getRealPathFromURI(selectedImage);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		photo = BitmapFactory.decodeFile(mediaImage, options);
		startActivity(new Intent(Select_Activity.this, SelectedImageActivity.class));
	}

	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * With no cursor, as for a file Uri, the Uri's own path is used. Otherwise the DATA column of
	 * the first row gives the file path, or null when there is no row or no such column.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			try {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
			} finally {
				// Closing in finally releases the cursor on both the return and any exception.
				cursor.close();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The camera branch does not need data, because the picture was written to the
		// EXTRA_OUTPUT file. The gallery branch below needs data for its Uri and so checks it.
		if ((requestCode == IMAGE_CAPTURE) && (resultCode == Activity.RESULT_OK)) {
			try {
				cameraImage(resultCode, data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if ((requestCode == pick_gallery) && (resultCode == Activity.RESULT_OK) && (data != null)) {
			try {
				galleryImage(resultCode, data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void saveToInternalSorage(Bitmap bitmapImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Compresses the img field to JPEG at quality 100 in memory first; the bytes are then
		// written to the file in a single call.
		img.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File sdCardDirectory = Environment.getExternalStorageDirectory();

		File f = new File(sdCardDirectory.getAbsolutePath() + "/Temp/");

		// The fixed name means each call overwrites the previous image11.jpg. If the Temp folder
		// is missing, createNewFile throws IOException, which is printed, and nothing is written.
		file = new File(f, "image11.jpg");

		try {
			file.createNewFile();
			FileOutputStream fo = new FileOutputStream(file);
			fo.write(bytes.toByteArray());
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The flags reuse an existing Select_Activity and clear the activities above it instead of
		// stacking a new copy.
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), Select_Activity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}
}
