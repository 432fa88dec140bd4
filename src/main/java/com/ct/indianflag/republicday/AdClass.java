// A plain ad stand-in: the app's ad calls stay in place, but no ad network is reached and no ad is
// shown. The strip is an empty LinearLayout for the screen's ad slot.
package com.ct.indianflag.republicday;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdClass {

	/**
	 * Each call builds a new layout with no children, so every caller gets its own empty strip and
	 * nothing is shared between screens.
	 */
	public LinearLayout layout_strip(Activity activity) {
		return new LinearLayout(activity);
	}

	public void AdMobBanner(Activity activity) {
	}

	public void AdMobInterstitial1(Activity activity) {
	}
}
