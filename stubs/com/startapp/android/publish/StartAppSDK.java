// A plain stand-in for the StartApp ad SDK, which no registry here serves: init does nothing and no ad
// is ever shown.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
