/*
 * Builds the editor over a 40 by 30 blue photo and drives touch, the flag strip, the opacity bar,
 * the text dialog and its colour picker, saving, sharing and back. setUp writes the static
 * Select_Activity.photo before the activity is built, so the editor reads it while starting. Tests
 * reach into editor fields such as flag_save, txtmove and the nine typefaces, so renaming them
 * breaks this class.
 */
package com.ct.indianflag.republicday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectedImageActivityTest {

	SelectedImageActivity editor;

	@Before
	public void setUp() {
		Select_Activity.photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		Select_Activity.photo.eraseColor(Color.BLUE);
		editor = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
	}

	/** A touch event in window coordinates, one x, y pair a finger. */
	void touch(int action, float... xy) {
		// An odd-length xy drops its last value; pointer ids run from 0 to fingers minus one,
		// matching each pointer's index.
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// The event goes to the activity, so the window routes it to whichever view lies under the
		// points. Precision 1 and zero meta, button, device, edge, source and flags fill out the
		// long obtain form.
		editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Window location plus half the size; an unlaid view has width and height 0, so its corner is
	 * returned instead.
	 */
	static int[] centre(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new int[] { at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2 };
	}

	@Test
	public void photoDragsByOneFingerAndTextBlockScalesByTwo() {
		int[] c = centre(editor.photoView);
		// At scale 1, a 30 by 20 finger move translates the photo by exactly 30 by 20.
		touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
		touch(MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 20);
		touch(MotionEvent.ACTION_UP, c[0] + 30, c[1] + 20);
		assertEquals(30, editor.photoView.getTranslationX(), 0.01);
		assertEquals(20, editor.photoView.getTranslationY(), 0.01);

		editor.main_txt.setText("Jai Hind");
		editor.txtmove.setVisibility(View.VISIBLE);
		// Idling lets layout run, so main_txt has a real size before its centre is measured.
		shadowOf(editor.getMainLooper()).idle();
		c = centre(editor.main_txt);
		touch(MotionEvent.ACTION_DOWN, c[0] - 10, c[1]);
		// The pointer index shifted into the action marks finger 1 as the one going down; the
		// fingers start 20 apart.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, c[0] - 10, c[1], c[0] + 10, c[1]);
		touch(MotionEvent.ACTION_MOVE, c[0] - 30, c[1], c[0] + 30, c[1]);
		// The first move spreads the fingers to 60 apart, and span 60 over 20 gives scale 3. The
		// same move again reads only 20 in the tripled view's own coordinates, so the scale stays
		// 3 times 20 over 20, which is 3.
		touch(MotionEvent.ACTION_MOVE, c[0] - 30, c[1], c[0] + 30, c[1]);
		assertEquals(3, editor.txtmove.getScaleX(), 0.01);
		assertEquals(3, editor.txtmove.getScaleY(), 0.01);
		assertEquals(1, editor.photoView.getScaleX(), 0.01);
	}

	@Test
	public void flagsButtonTogglesStripAndEachFlagGoesOnOverlay() {
		View strip = editor.findViewById(R.id.h1);
		View tattoo = editor.findViewById(R.id.TextView_Tattoo);
		tattoo.performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(View.VISIBLE, editor.opacitySeekBar.getVisibility());

		int[] buttons = { R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine };
		int[] flags = { R.mipmap.flag1, R.mipmap.flag2, R.mipmap.flag3, R.mipmap.flag4, R.mipmap.flag5, R.mipmap.flag6,
				R.mipmap.flag7, R.mipmap.flag8, R.mipmap.flag9 };
		for (int i = 0; i < buttons.length; i++) {
			// flag_save is set to 1 before each click, so the check below proves that the click
			// puts it back to 0.
			editor.flag_save = 1;
			editor.findViewById(buttons[i]).performClick();
			Bitmap shown = ((BitmapDrawable) editor.flagView.getDrawable()).getBitmap();
			// Buttons one to nine map in order to flag1 to flag9, compared pixel by pixel.
			assertTrue("flag" + (i + 1), shown.sameAs(BitmapFactory.decodeResource(editor.getResources(), flags[i])));
			assertEquals(0, editor.flag_save);
		}

		tattoo.performClick();
		assertEquals(View.INVISIBLE, strip.getVisibility());
		// Closing the strip hides it but leaves the opacity bar shown.
		assertEquals(View.VISIBLE, editor.opacitySeekBar.getVisibility());
	}

	@Test
	public void opacityBarSetsOverlayAlphaAndHidesStrip() {
		assertEquals(255, editor.flagView.getImageAlpha());
		editor.findViewById(R.id.TextView_Tattoo).performClick();
		editor.opacitySeekBar.setProgress(100);
		// Progress maps to image alpha one for one: 100 gives alpha 100 of 255.
		assertEquals(100, editor.flagView.getImageAlpha());
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.h1).getVisibility());
	}

	Dialog openTextDialog() {
		editor.findViewById(R.id.TextView_txt).performClick();
		// ShadowDialog keeps the last dialog shown, which is the one this click opened.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void typedTextPreviewsAndEachStyleSetsItsFontOnlyWithText() {
		Dialog dialog = openTextDialog();
		TextView preview = dialog.findViewById(R.id.text_preview_id);
		dialog.findViewById(R.id.text1_style_id).performClick();
		assertNotSame(editor.typeface1, preview.getTypeface());
		// With no text typed, a style click sets the font on neither the preview nor the image
		// text.
		assertNotSame(editor.typeface1, editor.main_txt.getTypeface());

		((EditText) dialog.findViewById(R.id.editText1_id_text)).setText("Jai Hind");
		assertEquals("Jai Hind", preview.getText().toString());
		int[] styles = { R.id.text1_style_id, R.id.text2_style_id, R.id.text3_style_id, R.id.text4_style_id, R.id.text5_style_id,
				R.id.text6_style_id, R.id.text7_style_id, R.id.text8_style_id, R.id.text9_style_id };
		Typeface[] fonts = { editor.typeface1, editor.typeface2, editor.typeface3, editor.typeface4, editor.typeface5,
				editor.typeface6, editor.typeface7, editor.typeface8, editor.typeface9 };
		for (int i = 0; i < styles.length; i++) {
			dialog.findViewById(styles[i]).performClick();
			// assertSame demands the very Typeface object the editor holds, not an equal one.
			assertSame("style" + (i + 1), fonts[i], preview.getTypeface());
			assertSame("style" + (i + 1), fonts[i], editor.main_txt.getTypeface());
		}
	}

	@Test
	public void okPlacesOnlyTypedTextAndTickKeepsItWhileCrossClearsIt() {
		Dialog dialog = openTextDialog();
		dialog.findViewById(R.id.ok_btn_id).performClick();
		// OK with an empty field leaves the dialog open and places nothing.
		assertTrue(dialog.isShowing());
		assertEquals(View.INVISIBLE, editor.txtmove.getVisibility());

		((EditText) dialog.findViewById(R.id.editText1_id_text)).setText("Jai Hind");
		dialog.findViewById(R.id.ok_btn_id).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Jai Hind", editor.main_txt.getText().toString());
		assertEquals(View.VISIBLE, editor.txtmove.getVisibility());
		assertEquals(View.VISIBLE, editor.tick.getVisibility());
		assertEquals(View.VISIBLE, editor.cross.getVisibility());

		editor.tick.performClick();
		assertEquals("Jai Hind", editor.main_txt.getText().toString());
		assertEquals(View.INVISIBLE, editor.tick.getVisibility());
		assertEquals(View.INVISIBLE, editor.cross.getVisibility());

		dialog = openTextDialog();
		((EditText) dialog.findViewById(R.id.editText1_id_text)).setText("Vande");
		dialog.findViewById(R.id.ok_btn_id).performClick();
		editor.cross.performClick();
		// Unlike the tick, which kept the text, the cross leaves main_txt empty.
		assertEquals("", editor.main_txt.getText().toString());
		assertEquals(View.INVISIBLE, editor.cross.getVisibility());
	}

	@Test
	public void colourPickedFromInitialColourReachesPreviewAndImageText() {
		Dialog dialog = openTextDialog();
		dialog.findViewById(R.id.ok_btn_id1).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof HSVColorPickerDialog);
		// The picker's content is one vertical layout: child 0 is the swatch, 1 to 3 are the hue,
		// saturation and value bars, and 4 is the OK button.
		ViewGroup controls = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((SeekBar) controls.getChildAt(1)).setProgress(120);
		controls.getChildAt(4).performClick();

		float[] hsv = new float[3];
		Color.colorToHSV(0xFF4488CC, hsv);
		hsv[0] = 120;
		// Saturation and value stay exactly as colorToHSV gave them, because the picker sets its
		// bars before attaching listeners and only the hue bar moved. This also pins the editor's
		// initial picker colour to 0xFF4488CC.
		int chosen = Color.HSVToColor(hsv);
		assertEquals(chosen, ((TextView) dialog.findViewById(R.id.text_preview_id)).getCurrentTextColor());
		assertEquals(chosen, editor.main_txt.getCurrentTextColor());
		assertFalse(picker.isShowing());
	}

	@Test
	public void saveWritesJpegOpensShareAndRefusesRepeatUntilNewFlag() {
		File folder = new File(Environment.getExternalStorageDirectory(), "IndiaDp");
		View save = editor.findViewById(R.id.TextView_Save);
		save.performClick();
		// There is exactly one file after the first save, and the repeat below must not add a
		// second.
		assertEquals(1, folder.listFiles().length);
		Bitmap jpeg = BitmapFactory.decodeFile(folder.listFiles()[0].getPath());
		// The JPEG has captureLayout's laid-out size.
		assertEquals(editor.captureLayout.getWidth(), jpeg.getWidth());
		assertEquals(editor.captureLayout.getHeight(), jpeg.getHeight());
		assertEquals(Share_Image.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

		save.performClick();
		assertEquals("Image is Already Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(1, folder.listFiles().length);
		assertNull(shadowOf(editor).getNextStartedActivity());

		// Picking a flag, which sets flag_save to 0, makes Save work again.
		editor.findViewById(R.id.two).performClick();
		save.performClick();
		assertEquals(Share_Image.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saveThatCannotWriteShowsErrorAndLeavesSaveOpen() throws Exception {
		File blocker = new File(Environment.getExternalStorageDirectory(), "IndiaDp");
		// A plain file named IndiaDp stops the folder from being made, so the write fails.
		blocker.createNewFile();
		View save = editor.findViewById(R.id.TextView_Save);
		save.performClick();
		assertEquals("Some Thing Went Worng Please Restart The Application", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());

		blocker.delete();
		// A failed save leaves nothing marked as saved, so once the blocker is gone, the same
		// button goes through.
		save.performClick();
		assertEquals(Share_Image.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareShowsSavedPictureAndSendsItAsJpegThroughChooser() throws Exception {
		editor.findViewById(R.id.TextView_Save).performClick();
		Share_Image share = Robolectric.buildActivity(Share_Image.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		ImageView shown = share.findViewById(R.id.share_img);
		// The share screen shows the very bitmap object the editor holds in the static field, not
		// a copy decoded from the file.
		assertSame(SelectedImageActivity.bitmaps, ((BitmapDrawable) shown.getDrawable()).getBitmap());

		share.findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream Uri is opened through the resolver, so the sent image must read back at the
		// saved bitmap's size.
		try (InputStream stream = share.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
			Bitmap sent = BitmapFactory.decodeStream(stream);
			assertEquals(SelectedImageActivity.bitmaps.getWidth(), sent.getWidth());
			assertEquals(SelectedImageActivity.bitmaps.getHeight(), sent.getHeight());
		}
	}

	@Test
	public void backRestartsSelectionScreenInClearedTask() {
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(Select_Activity.class.getName(), next.getComponent().getClassName());
		// Unlike Select_Activity's own back, which uses CLEAR_TOP and SINGLE_TOP, the editor's
		// back starts a cleared new task; flags are compared exactly.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
	}
}
