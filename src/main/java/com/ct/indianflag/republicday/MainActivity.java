/*
 * Shows a full-screen splash image, then waits two seconds on a background thread before opening
 * Select_Activity and finishing itself.
 */
package com.ct.indianflag.republicday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class MainActivity extends Activity {
	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final ImageView pip_splash_img = new ImageView(MainActivity.this);
		pip_splash_img.setImageResource(R.mipmap.splash);
		pip_splash_img.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(pip_splash_img);

		final Thread t = new Thread() {
			public void run() {
				try {
					sleep(2000);
					Intent i = new Intent(MainActivity.this, Select_Activity.class);
					startActivity(i);

					// Finishing removes the splash from the back stack, so pressing back from
					// Select_Activity does not return here.
					finish();
				} catch (Exception e) {
				}
			}
		};

		t.start();

	}
}
