/*
 * Opens PreviewClass the way the selection screen's preview button does, then swipes between its
 * two images. It checks the toast at each end and that back starts Select_Activity.
 */
package com.ct.indianflag.republicday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewClassTest {

	PreviewClass preview;

	/**
	 * Toasts are reset first, so assertShows sees only what this swipe produced. The gesture is a
	 * down and an up at y 100, and only the x difference counts: 200 to 50 is 150 leftwards,
	 * toward the next image.
	 */
	void swipe(float fromX, float toX) {
		ShadowToast.reset();
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	void assertShows(int image) {
		assertNull(ShadowToast.getLatestToast());
		View shown = preview.findViewById(R.id.img1);
		assertTrue(shown.isShown());
		// sameAs compares size, config and every pixel against a fresh decode, which needs the
		// native graphics mode set on the class.
		assertTrue(((BitmapDrawable) shown.getBackground()).getBitmap().sameAs(BitmapFactory.decodeResource(preview.getResources(), image)));
	}

	@Test
	public void selectionScreenOpensPreviewThatSwipesBetweenImagesAndGoesBack() {
		Select_Activity select = Robolectric.setupActivity(Select_Activity.class);
		select.findViewById(R.id.preview).performClick();
		preview = Robolectric.buildActivity(PreviewClass.class, shadowOf(select).getNextStartedActivity()).setup().get();
		assertShows(R.mipmap.preview1);

		swipe(200, 50);
		assertShows(R.mipmap.preview2);
		swipe(200, 50);
		assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
		swipe(50, 200);
		assertShows(R.mipmap.preview1);
		// A swipe of zero length on the first image also gives the end-of-images toast.
		swipe(100, 100);
		assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());

		preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Select_Activity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
	}
}
