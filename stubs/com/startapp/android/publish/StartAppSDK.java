// Stand-in for the StartApp SDK's set-up: no ad service is here, so there is nothing to set up.
package com.startapp.android.publish;

import android.app.Activity;

public final class StartAppSDK {

	private StartAppSDK() {
	}

	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
	}
}
