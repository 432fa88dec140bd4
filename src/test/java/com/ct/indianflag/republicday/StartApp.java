/*
 * Draws screens rather than checking them. The splash is drawn first; after the real wait, the
 * screen built from the splash's started intent is drawn. Each decor view is rendered into a
 * bitmap and written as a PNG.
 */
package com.ct.indianflag.republicday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: the splash, then, after its two seconds, the screen that it
 * hands on to. Each screen is written to target/ as a PNG. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.setupActivity(MainActivity.class);
		snap(splash, "target/splash.png");
		Thread.sleep(2500);
		snap(Robolectric.buildActivity(Select_Activity.class, shadowOf(splash).getNextStartedActivity()).setup().get(),
				"target/selection.png");
	}

	static void snap(Activity activity, String file) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// The decor view must already be laid out, since createBitmap throws on a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must exist or the
		// stream cannot open.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file);
	}
}
