/*
 * Shows preview images one at a time and lets a horizontal swipe step through them. onTouchEvent
 * records the x position on press and compares it on release. A move to the left advances, and any
 * other release goes back, within the bounds of imgs, with a toast at either end. Each step moves
 * the ImageSwitcher, currentIndex and the img background together. The back key opens
 * Select_Activity before the default handling runs.
 */
package com.ct.indianflag.republicday;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

public class PreviewClass extends Activity {

	ImageSwitcher imageSwitcher;
	ImageView img;

	float initialX;
	int x = 1;

	int save_flag = 1;
	Bitmap b;

	public int[] imgs = { R.mipmap.preview1, R.mipmap.preview2 };

	/**
	 * Index into imgs, kept between 0 and imgs.length - 1 by the bounds checks in onTouchEvent.
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.previewclass);

		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher1);
		img = (ImageView) findViewById(R.id.img1);

		img.setBackgroundResource(imgs[currentIndex]);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float finalX = event.getX();
			// A release left of the press, for example down at 300 and up at 100, counts as next;
			// an equal or rightward release takes the previous branch.
			if (initialX > finalX) {
				if (currentIndex < (imgs.length - 1)) {
					imageSwitcher.showNext();

					currentIndex++;
					img.setBackgroundResource(imgs[currentIndex]);
					b = BitmapFactory.decodeResource(getResources(), imgs[currentIndex]);
					save_flag = 1;
				} else {
					Toast.makeText(PreviewClass.this.getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_LONG).show();
				}
			} else {
				if (currentIndex > 0) {
					imageSwitcher.showPrevious();
					currentIndex = currentIndex - 1;
					img.setBackgroundResource(imgs[currentIndex]);
					b = BitmapFactory.decodeResource(getResources(), imgs[currentIndex]);
					save_flag = 1;

				} else {
					Toast.makeText(PreviewClass.this.getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_LONG).show();
				}
			}
		default:
			break;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), Select_Activity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
