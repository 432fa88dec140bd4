/*
 * Checks that the splash starts nothing at once, and that after the wait it has started
 * Select_Activity and is finishing.
 */
package com.ct.indianflag.republicday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void splashOpensSelectionScreenAfterTwoSecondsAndFinishes() throws Exception {
		Activity splash = Robolectric.setupActivity(MainActivity.class);
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		// Real time passes here, half a second more than the splash's two seconds, before the
		// started intent is read.
		Thread.sleep(2500);
		assertEquals(Select_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
