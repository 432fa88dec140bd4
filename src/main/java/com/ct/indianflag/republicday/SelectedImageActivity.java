/*
 * Builds a picture from three layers and saves it as a JPEG. The layers are the user's photo
 * (taken from the static Select_Activity.photo), a chosen flag overlay whose alpha follows a seek
 * bar, and an optional text label. onCreate looks up the views and wires the listeners. clikme
 * swaps the flag image, the text button opens a full-screen dialog to enter the label and pick its
 * font and colour, and tick and cross either keep or clear that label. The save button calls
 * save(), which copies captureLayout into the static bitmaps field, writes it to external storage
 * and then opens Share_Image. flag_save stops a second save until clikme picks a flag again.
 */
package com.ct.indianflag.republicday;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectedImageActivity extends Activity {
	Bitmap sourceBitmap;
	Bitmap bmap;
	TextView text,tattoo, tick, cross, main_txt;
	TextView whatsapp, home, save, share;
	ImageView photoView, flagView;
	/**
	 * Set to 0, together with styleIndex, each time the tattoo button opens the style strip.
	 */
	int value = 0; 
	int styleIndex;
	LinearLayout txtmove; 
	Typeface typeface1;
	Typeface typeface2;
	Typeface typeface3;
	Typeface typeface4;
	Typeface typeface5;
	Typeface typeface6;
	Typeface typeface7;
	Typeface typeface8;
	Typeface typeface9;
	TextView Preview_Text,textpage_ok_btn,textpage_cancel_btn,textpage_color_btn;
	TextView style1Button, style2Button, style3Button, style4Button, style5Button, style6Button, style7Button,style8Button,style9Button;
	/**
	 * Toggle state for the tattoo button: 1 means the style strip is closed and the next click
	 * opens it, 2 means the next click closes it.
	 */
	int flag = 1;
	/**
	 * 0 while the current picture has not been saved. save's click handler sets it to 1 after a
	 * successful write, and each branch of clikme sets it back to 0.
	 */
	int flag_save = 0;
	int img;
	private AlphaAnimation buttonClickeffect;
	/**
	 * Each field holds the text read by the matching style button in the dialog. enteredText3, for
	 * example, is written only by the third button's handler.
	 */
	String enteredText1,enteredText2,enteredText3,enteredText4,enteredText5,enteredText6,enteredText7,enteredText8,enteredText9 ;
	/**
	 * confirmedText is the label accepted by the dialog's OK button, and tick writes it back onto
	 * main_txt.
	 */
	LinearLayout strip1,layout;String confirmedText;int x;
	FrameLayout saveLayout,captureLayout;
	String path;
	FileOutputStream outputStream;
	/**
	 * Holds the most recent captured picture, stored by save() before the file is written. It is
	 * static, so it outlives this activity instance.
	 */
	public static Bitmap bitmaps;
	String savedString1, savedString2, savedString3, savedString4, savedString5, savedString6;
	String savedString7, savedString8, savedString9; 
	/**
	 * Starts at 1, and save() sets it to 2 after a successful write.
	 */
	int isCheckedValue = 1;
	HorizontalScrollView styleScrollView;
	EditText enterhere;
	AdClass ad  = new AdClass();
	
	//on create...
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_image);
		
		// The fade from full opacity to 0.2 is started on the tattoo and text buttons when they
		// are clicked.
		buttonClickeffect = new AlphaAnimation(1F, 0.2F);
		// The ad strip from the helper is added to the admobAD container before the banner is
		// requested through the same helper.
		layout = (LinearLayout)findViewById(R.id.admobAD);
		strip1 = ad.layout_strip(SelectedImageActivity.this);
		layout.addView(strip1);
		ad.AdMobBanner(SelectedImageActivity.this);
		flagView = (ImageView) findViewById(R.id.imageview_view);
		photoView = (ImageView) findViewById(R.id.imageview_view1);
		saveLayout = (FrameLayout)findViewById(R.id.layout_save);
		opacitySeekBar = (SeekBar) findViewById(R.id.seekBar1);
		captureLayout =(FrameLayout)findViewById(R.id.fl1);
		save = (TextView) findViewById(R.id.TextView_Save);
		cross = (TextView) findViewById(R.id.btn_cancel_text_id);
		tick = (TextView) findViewById(R.id.btn_ok_text_id);
		main_txt = (TextView) findViewById(R.id.text_pic_dis_id);
		txtmove = (LinearLayout) findViewById(R.id.relative_main_18);
		
		//Typeface
		typeface1 = Typeface.createFromAsset(getAssets(), "Always In My Heart.ttf");
		typeface2 = Typeface.createFromAsset(getAssets(), "Barely_Handwritten.ttf");
		typeface3 = Typeface.createFromAsset(getAssets(), "BoldHandwriting.ttf");
		typeface4 = Typeface.createFromAsset(getAssets(), "CAKE!__.TTF");
		typeface5 = Typeface.createFromAsset(getAssets(), "ClearLine.ttf");
		typeface6 = Typeface.createFromAsset(getAssets(), "Comic_Andy.ttf");
		typeface7 = Typeface.createFromAsset(getAssets(), "CookieMonster.ttf");
		typeface8 = Typeface.createFromAsset(getAssets(), "DancingintheMinefields.ttf");
		typeface9 = Typeface.createFromAsset(getAssets(), "DJB COFFEE SHOPPE ESPRESSO.ttf");
		
		// The movable text layout stays hidden until the dialog's OK button accepts a non-empty
		// label.
		txtmove.setVisibility(TextView.INVISIBLE);
		txtmove.setOnTouchListener(new MultiTouchListener());
		
		
		// The photo and the text layout each get their own MultiTouchListener instance.
		photoView.setImageBitmap(Select_Activity.photo);
		photoView.setOnTouchListener(new MultiTouchListener());
		
		 
		
		// ImageView.setAlpha(int) takes 0 to 255, and the progress is passed on unchanged. A
		// progress of 128, for example, shows the flag at about half opacity.
		int alpha = opacitySeekBar.getProgress();
		opacitySeekBar.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);
		
		flagView.setAlpha(alpha);
		styleScrollView = (HorizontalScrollView) findViewById(R.id.h1);
		text = (TextView) findViewById(R.id.TextView_txt);
		tattoo = (TextView) findViewById(R.id.TextView_Tattoo);
		
		
		tattoo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The first click shows both the style strip and the opacity bar. The next click
				// hides only the strip, so the bar stays visible until save or the text button
				// hides it.
				if (flag == 1) {
					v.startAnimation(buttonClickeffect);
	                value = 0;
	                styleIndex = 0;
					styleScrollView.setVisibility(ScrollView.VISIBLE);
					opacitySeekBar.setVisibility(ScrollView.VISIBLE);
					flag = 2;
				}
				else
				{
					styleScrollView.setVisibility(ScrollView.INVISIBLE);
					flag = 1;
				}
				
			}
			
		
		});
		

		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The interstitial is requested on every click, even when the picture is already
				// saved.
				ad.AdMobInterstitial1(SelectedImageActivity.this);
				styleScrollView.setVisibility(ScrollView.INVISIBLE);
				opacitySeekBar.setVisibility(ScrollView.INVISIBLE);
				// A second save is refused until clikme selects a flag, because that is the only
				// place that resets flag_save to 0.
				if(flag_save ==0)
				{
					// save() catches its own errors and returns false for them, so Share_Image opens
					// and flag_save is set only when the picture was written.
					if (save()) {
						startActivity(new Intent(getApplicationContext(),Share_Image.class));
						flag_save=1;
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Image is Already Saved", Toast.LENGTH_LONG).show();
					
				}
				
				
				
			}

			
		});
		
		text.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public void onClick(View v) {
				
				v.startAnimation(buttonClickeffect);
				opacitySeekBar.setVisibility(ScrollView.INVISIBLE);
				// Each click builds a new dialog and looks up its views again, so these fields
				// always point at the dialog opened most recently.
				final Dialog dialog = new Dialog(SelectedImageActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.text_page_pics);
				
				textpage_ok_btn = (TextView)dialog.findViewById(R.id.ok_btn_id);
				textpage_color_btn = (TextView)dialog.findViewById(R.id.ok_btn_id1);
				Preview_Text = (TextView)dialog.findViewById(R.id.text_preview_id);
				enterhere = (EditText)dialog.findViewById(R.id.editText1_id_text);
				// The watcher copies every edit into Preview_Text, so the preview follows the
				// typing before any style is chosen.
				enterhere.addTextChangedListener(inputTextWatcher);
				
				textpage_color_btn.setOnClickListener(new OnClickListener() {
	
					
					@Override
					public void onClick(View v) {
	
						// The picker opens at the opaque ARGB colour 0xFF4488CC. A chosen colour
						// is applied straight to main_txt as well as the preview, without waiting
						// for OK.
						HSVColorPickerDialog hsv = new HSVColorPickerDialog(SelectedImageActivity.this,
								0xFF4488CC, new HSVColorPickerDialog.OnColorSelectedListener() {
	
									@Override
									public void colorSelected(Integer color) {
	
										Preview_Text.setTextColor(color);
										main_txt.setTextColor(color);
									}
	
								});
	
						hsv.setTitle("Pick a color");
						hsv.show();
					}
				});
				style1Button = (TextView) dialog.findViewById(R.id.text1_style_id);
				style2Button = (TextView) dialog.findViewById(R.id.text2_style_id);
				style3Button = (TextView) dialog.findViewById(R.id.text3_style_id);
				style4Button = (TextView) dialog.findViewById(R.id.text4_style_id);
				style5Button = (TextView) dialog.findViewById(R.id.text5_style_id);
				style6Button = (TextView) dialog.findViewById(R.id.text6_style_id);
				style7Button = (TextView) dialog.findViewById(R.id.text7_style_id);
				style8Button = (TextView) dialog.findViewById(R.id.text8_style_id);
				style9Button = (TextView) dialog.findViewById(R.id.text9_style_id); 
				
				//set typeface
				
				style1Button.setTypeface(typeface1);
				style2Button.setTypeface(typeface2);
				style3Button.setTypeface(typeface3);
				style4Button.setTypeface(typeface4);
				style5Button.setTypeface(typeface5);
				style6Button.setTypeface(typeface6);
				style7Button.setTypeface(typeface7);
				style8Button.setTypeface(typeface8);
				style9Button.setTypeface(typeface9);
				
				style1Button.setOnClickListener(new OnClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						
						// Reads the current input and applies its font only when the input is
						// non-empty. main_txt gets the font at once, but its text changes only
						// when OK is pressed. The other eight handlers follow the same pattern
						// with their own typeface.
						enteredText1 = enterhere.getText().toString();
						if (!enteredText1.isEmpty()) {
							
							Preview_Text.setText(enteredText1);
							Preview_Text.setTypeface(typeface1);
							main_txt.setTypeface(typeface1);
						
						}
						
					}
				});
				style2Button.setOnClickListener(new OnClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						
						enteredText2 = enterhere.getText().toString();
						if (!enteredText2.isEmpty()) {
							
							Preview_Text.setText(enteredText2);
							Preview_Text.setTypeface(typeface2);
							main_txt.setTypeface(typeface2);
							
						
						}
						
					}
				});
				
				style3Button.setOnClickListener(new OnClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						
						enteredText3 = enterhere.getText().toString();
						if (!enteredText3.isEmpty()) {
							
							Preview_Text.setText(enteredText3);
							Preview_Text.setTypeface(typeface3);
							main_txt.setTypeface(typeface3);
							
						
						}
						
					}
				});
				
				style4Button.setOnClickListener(new OnClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						
						enteredText4 = enterhere.getText().toString();
						if (!enteredText4.isEmpty()) {
							
							Preview_Text.setText(enteredText4);
							Preview_Text.setTypeface(typeface4);
							main_txt.setTypeface(typeface4);
							
						
						}
						
					}
				});
				
				style5Button.setOnClickListener(new OnClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						
						enteredText5 = enterhere.getText().toString();
						if (!enteredText5.isEmpty()) {
							
							Preview_Text.setText(enteredText5);
							Preview_Text.setTypeface(typeface5);
							main_txt.setTypeface(typeface5);
							
						
						}
						
					}
				});
				
				style6Button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						enteredText6 = enterhere.getText().toString();
						if (!enteredText6.isEmpty()) {
							
							Preview_Text.setText(enteredText6);
							Preview_Text.setTypeface(typeface6);
							main_txt.setTypeface(typeface6);
							
						
						}
						
					}
				});
				
				style7Button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						enteredText7 = enterhere.getText().toString();
						if (!enteredText7.isEmpty()) {
							
							Preview_Text.setText(enteredText7);
							Preview_Text.setTypeface(typeface7);
							main_txt.setTypeface(typeface7);
							
						
						}
						
					}
				});
				
				style8Button.setOnClickListener(new OnClickListener() {
					
					@TargetApi(Build.VERSION_CODES.GINGERBREAD)
					@Override
					public void onClick(View v) {
						
						enteredText8 = enterhere.getText().toString();
						if (!enteredText8.isEmpty()) {
							
							Preview_Text.setText(enteredText8);
							Preview_Text.setTypeface(typeface8);
							main_txt.setTypeface(typeface8);
							
						
						}
						
					}
				});
				
				style9Button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						enteredText9 = enterhere.getText().toString();
						if (!enteredText9.isEmpty()) {
							
							Preview_Text.setText(enteredText9);
							Preview_Text.setTypeface(typeface9);
							main_txt.setTypeface(typeface9);
							
						
						}
						
					}
				});
							
				textpage_ok_btn.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
						
						confirmedText = enterhere.getText().toString();
						// With empty input nothing happens and the dialog stays open. Otherwise
						// the dialog closes, the label is placed on the image, and tick and cross
						// appear.
						if (!confirmedText.isEmpty()) {
						
							dialog.dismiss();
							
							main_txt.setText(confirmedText);
							txtmove.setVisibility(TextView.VISIBLE);
							tick.setVisibility(TextView.VISIBLE);
							cross.setVisibility(TextView.VISIBLE);
							
						}
					}
				});
				
				
				dialog.show();
				
			}

		
		});
		
		tick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
				// Tick keeps the text, writing back confirmedText, and hides both
				// controls.
				tick.setVisibility(TextView.INVISIBLE);
				cross.setVisibility(TextView.INVISIBLE);
				main_txt.setText(confirmedText);
			}
		});
		
		cross.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only tick and cross are hidden here. txtmove stays visible with empty text.
				tick.setVisibility(TextView.INVISIBLE);
				cross.setVisibility(TextView.INVISIBLE);
				// Cross clears the on-image text but leaves confirmedText as it was.
				main_txt.setText(null);

			}
		});
		
		
		
}
	/**
	 * Declared here but assigned in onCreate, before its listener is attached.
	 */
	SeekBar opacitySeekBar;
    /**
     * A field initializer that runs once per activity. Preview_Text is read only when text
     * changes, so it then refers to the current dialog's preview.
     */
    TextWatcher inputTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
           
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
       
        }

        @Override
        public void afterTextChanged(Editable s) {
            
            // The whole current text replaces the preview on each change.
            Preview_Text.setText(s.toString());
        }

    }; 
	OnSeekBarChangeListener barOpacityOnSeekBarChangeListener = new OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@SuppressLint("NewApi")
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// Moving the bar hides the style strip, so the strip and the opacity control are never
			// changed together.
			styleScrollView.setVisibility(HorizontalScrollView.INVISIBLE);
			// getProgress() returns the same value as the progress parameter. As in onCreate, it
			// is used directly as a 0 to 255 alpha.
			int alpha = opacitySeekBar.getProgress();
			flagView.setAlpha(alpha);
		}
	};
	/**
	 * The public method taking a single View has the form Android needs for a handler named in a
	 * layout's onClick attribute. Ids one to nine map in order to flag1 to flag9. Each case also
	 * clears flag_save, so the new picture can be saved. Any other id changes nothing.
	 */
	public void clikme(View v) {
		
		switch (v.getId()) {
		case R.id.one:
			flagView.setImageResource(R.mipmap.flag1);
			flag_save=0;
			break;
		case R.id.two:
			flagView.setImageResource(R.mipmap.flag2);
			flag_save=0;
			break;
		case R.id.three:
			flagView.setImageResource(R.mipmap.flag3);
			flag_save=0;
			break;
		case R.id.four:
			flagView.setImageResource(R.mipmap.flag4);
			flag_save=0;
			break;
		case R.id.five:
			flagView.setImageResource(R.mipmap.flag5);
			flag_save=0;
			break;
		case R.id.six:
			flagView.setImageResource(R.mipmap.flag6);
			flag_save=0;
			break;
		case R.id.seven:
			flagView.setImageResource(R.mipmap.flag7);
			flag_save=0;
			break;
		case R.id.eight:
			flagView.setImageResource(R.mipmap.flag8);
			flag_save=0;
			break;
		case R.id.nine:
			flagView.setImageResource(R.mipmap.flag9);
			flag_save=0;
			break;
		}
	}
	
	/**
	 * Returns true only when both the capture and the file write succeed. On any exception it
	 * shows a toast and returns false, and flag_save stays 0 so the user can try again.
	 */
	boolean save()
	{
			try{
				// The cache has to be enabled and built before getDrawingCache() can return the
				// layout's pixels. The copy is taken before the cache is disabled, because
				// disabling discards the cache.
				captureLayout.setDrawingCacheEnabled(true);
				captureLayout.buildDrawingCache(true);
				bitmaps = Bitmap.createBitmap(captureLayout.getDrawingCache());
				captureLayout.setDrawingCacheEnabled(false);
				
				// Write errors are logged inside saveImageToExternalStorage and passed on, so
				// capture and write errors both reach the catch below.
				saveImageToExternalStorage(bitmaps);
				Toast.makeText(getApplicationContext(), "Image Saved in IndianDp_Folder", Toast.LENGTH_LONG)
				.show();
				// Set only after the write returns without throwing.
				isCheckedValue = 2;
				return true;
				
			}
			catch(Exception e)
			{
				Toast.makeText(getApplicationContext(), "Some Thing Went Worng Please Restart The Application", Toast.LENGTH_SHORT)
				.show();
				return false;
			}
	}

	/**
	 * Names the file "picture" plus a timestamp of the form yyyyMMdd, a literal T, then HHmmss,
	 * with the extension .jpg, inside an IndiaDp folder at the external storage root. Two saves
	 * within the same second resolve to the same name.
	 */
	void saveImageToExternalStorage(Bitmap b) throws IOException {
		 SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
		String timeStamp = sf.format(new Date());
		String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/IndiaDp/";
		try {
		    File dir = new File(fullPath);
		    if (!dir.exists()) {
		        // A failure to create the folder is not checked here. It surfaces as an exception
		        // from createNewFile below.
		        dir.mkdirs();
		    }
		    File file = new File( fullPath, "picture" + timeStamp + ".jpg");
		    // An existing file with the same name is deleted before a new empty one is created, so
		    // a save in the same second replaces the earlier picture.
		    if (file.exists ()) file.delete (); 
		    file.createNewFile();
		    OutputStream fOut = new FileOutputStream(file);
		    try {
		        // JPEG at quality 100. The inner finally closes the stream even when compress or
		        // flush throws.
		        b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		        fOut.flush();
		    } finally {
		        fOut.close();
		    }
		} catch (Exception e) {
		    // The error is logged under this tag and then rethrown, so save() still sees it and
		    // returns false.
		    Log.e("saveToExternalStorage()", e.getMessage());
		    throw e;
		}
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts Select_Activity as the root of a freshly cleared task, which removes this
		// activity and any others in the task. Other keys go straight to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent homeIntent = new Intent(getApplicationContext(),
					Select_Activity.class);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeIntent);
		}
		// The superclass still receives the key, including Back, so its default handling also runs
		// after the restart.
		return super.onKeyDown(keyCode, event);
	}
}
