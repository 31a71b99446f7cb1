// Stand-in for the StartApp SDK's ads: no ad service is here, so the splash shows nothing and an ad
// is reported as not displayed.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adNotDisplayed(null);
	}
}
