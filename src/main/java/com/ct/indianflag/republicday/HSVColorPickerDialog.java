/*
 * A dialog that turns the initial colour into one hue, saturation and value array, which three
 * seek bars and the OK button share. A bar's change writes only its own component and repaints the
 * swatch from the whole array, so the other two keep their values. The listener hears nothing
 * until OK, which converts the array back to a colour and closes the dialog.
 */
package com.ct.indianflag.republicday;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

/**
 * Three bars set hue (0 to 360), saturation and value (0 to 100 each), starting from the initial
 * colour; a swatch shows the colour, and OK hands it to the listener.
 */
public class HSVColorPickerDialog extends Dialog {

	public interface OnColorSelectedListener {
		void colorSelected(Integer color);
	}

	final float[] hsv = new float[3];

	public HSVColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		Color.colorToHSV(initialColor, hsv);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final View swatch = new View(context);
		swatch.setBackgroundColor(initialColor);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 100);

		for (int i = 0; i < 3; i++) {
			// Hue is kept in degrees, saturation and value as fractions shown in hundredths.
			final float unit = i == 0 ? 1F : 100F;
			final int part = i;
			SeekBar bar = new SeekBar(context);
			bar.setMax(i == 0 ? 360 : 100);
			// Progress is set before the listener is attached, so building a bar never rewrites
			// hsv with a rounded value: a saturation of 0.537 stays exact instead of becoming
			// 0.54.
			bar.setProgress(Math.round(hsv[i] * unit));
			bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					hsv[part] = progress / unit;
					swatch.setBackgroundColor(Color.HSVToColor(hsv));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(bar);
		}

		Button ok = new Button(context);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// HSVToColor(float[]) always gives full alpha, so any transparency in the initial
				// colour is not passed on.
				listener.colorSelected(Color.HSVToColor(hsv));
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}
}
