/*
 * Puts a fake media provider under MediaStore's authority, builds Select_Activity, and drives its
 * camera and gallery buttons through result delivery into the editor. The decoded photo is read
 * from the static Select_Activity.photo, and the gallery's file path comes from the static
 * MediaProvider.path. setUp resets both, since static fields outlive each test's activity. Other
 * tests cover cancelled results, the camera file name, state kept across recreation, and back.
 */
package com.ct.indianflag.republicday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Select_ActivityTest {

	/**
	 * The host's media provider: a scan gives a content Uri, and a query answers the DATA column of
	 * the file that a test names.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Null makes query return a cursor with no rows; otherwise the cursor has one row holding
		 * this path.
		 */
		static String path;

		/**
		 * Every method name gets the same answer, one content Uri with id 1 under EXTRA_STREAM;
		 * arg and extras are ignored.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * The Uri, projection, selection and order are ignored, so any id a test picks, such as 7,
		 * finds the same row.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (path != null) cursor.addRow(new Object[] { path });
			return cursor;
		}

		/**
		 * Type, insert, delete and update answer null or zero, so only call and query give data
		 * back.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	ActivityController<Select_Activity> controller;
	Select_Activity activity;

	@Before
	public void setUp() {
		Select_Activity.photo = null;
		MediaProvider.path = null;
		// The provider is registered before the activity is built, so every resolver call the
		// activity makes under this authority reaches it.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		controller = Robolectric.buildActivity(Select_Activity.class).setup();
		activity = controller.get();
	}

	/**
	 * The pixels are never looked at; only the decoded width and height are checked.
	 */
	static void writeJpeg(File file, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/**
	 * getNextStartedActivity takes the intent off the queue, so a later call in the same test sees
	 * the next one, or null.
	 */
	void assertEditorOpensWithPhoto(int width, int height) {
		assertEquals(width, Select_Activity.photo.getWidth());
		assertEquals(height, Select_Activity.photo.getHeight());
		assertEquals(SelectedImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cameraPhotoIsDecodedAtHalfSizeAndOpensEditor() throws Exception {
		activity.findViewById(R.id.birth).performClick();
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The host hands the camera a content Uri for the file that the app named; the camera
		// writes the picture there.
		writeJpeg(new File(Environment.getExternalStorageDirectory(), "UPF.jpg"), 80, 60);
		// The result carries no data, so the activity has to read the file it named itself.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// 80 by 60 decoded at half size gives 40 by 30.
		assertEditorOpensWithPhoto(40, 30);
	}

	@Test
	public void galleryPhotoIsFoundThroughMediaStoreAndOpensEditor() throws Exception {
		File picked = new File(activity.getCacheDir(), "picked.jpg");
		writeJpeg(picked, 100, 40);
		MediaProvider.path = picked.getPath();

		activity.findViewById(R.id.anivers).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		Uri chosen = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
		// 100 by 40 halved gives 50 by 20, so gallery picks are decoded at half size too.
		assertEditorOpensWithPhoto(50, 20);
	}

	@Test
	public void galleryPickWithNoRowOpensEditorWithoutPhoto() {
		activity.findViewById(R.id.anivers).performClick();
		Uri chosen = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		// receiveResult finds the request code from the intent alone, so the plain started intent
		// is enough here.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(chosen));
		assertNull(Select_Activity.photo);
		assertEquals(SelectedImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledOrEmptyResultsOpenNothing() {
		activity.findViewById(R.id.birth).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		activity.findViewById(R.id.anivers).performClick();
		// An OK result with null data is treated like a cancel: nothing starts.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertNull(Select_Activity.photo);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void outputMediaFileIsATimestampedImageInHelloCamera() {
		File file = Select_Activity.getOutputMediaFile(Select_Activity.MEDIA_TYPE_IMAGE);
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		assertEquals(new File(pictures, "Hello Camera"), file.getParentFile());
		// The name is IMG_, eight digits, an underscore, six digits and .jpg; the directory is
		// only compared, not checked to exist.
		assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		// Any type other than MEDIA_TYPE_IMAGE gives null.
		assertNull(Select_Activity.getOutputMediaFile(Select_Activity.MEDIA_TYPE_IMAGE + 1));
	}

	@Test
	public void cameraFileUriIsKeptAcrossRecreation() throws Exception {
		activity.findViewById(R.id.birth).performClick();
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// Recreating between launch and result gives a new activity object, which must still find
		// the camera's file and decode it to 40 by 30.
		controller.recreate();
		activity = controller.get();
		writeJpeg(new File(Environment.getExternalStorageDirectory(), "UPF.jpg"), 80, 60);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEditorOpensWithPhoto(40, 30);
	}

	@Test
	public void backRestartsSelectionScreen() {
		activity.onBackPressed();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Select_Activity.class.getName(), next.getComponent().getClassName());
		// The flags are compared exactly, so any extra flag on the intent fails.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
		assertTrue(activity.isFinishing());
	}
}
