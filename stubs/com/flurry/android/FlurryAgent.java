// Stand-in for the Flurry analytics SDK, which no registry here serves: no analytics service is
// reachable, so every call does nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void setContinueSessionMillis(long millis) {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onPageView() {
	}
}
