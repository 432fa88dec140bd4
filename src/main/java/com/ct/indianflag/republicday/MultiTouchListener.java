/*
 * A touch listener that keeps the last single-finger point and the two-finger starting span in
 * fields between events. Down and pointer-up set the drag origin, pointer-down sets the span, and
 * move either scales or translates. It returns true for every event, so the view keeps receiving
 * the whole gesture.
 */
package com.ct.indianflag.republicday;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view it is set on, two fingers pinch-scale it. Event coordinates are the
 * view's own, so they follow its current translation and scale.
 */
public class MultiTouchListener implements View.OnTouchListener {

	float lastX, lastY, startSpan;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				// The span is measured in the view's scaled coordinates, so the scale follows the
				// fingers' on-screen spread since they went down.
				float scale = view.getScaleX() * span(event) / startSpan;
				view.setScaleX(scale);
				view.setScaleY(scale);
			} else {
				// A local delta times the scale gives screen pixels: at scale 2, a 20 pixel finger
				// move is 10 local units, so translation grows by 20. After the move the finger
				// sits at lastX again, so lastX needs no update.
				view.setTranslationX(view.getTranslationX() + (event.getX() - lastX) * view.getScaleX());
				view.setTranslationY(view.getTranslationY() + (event.getY() - lastY) * view.getScaleY());
			}
			break;
		}
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
