package com.jalritix.logopuzzleeuro2016;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * The listener Smuzzle gives its interstitial, made for the activity that shows the ad.
 */
public class AdIDListener extends AdListener {

	/**
	 * Protected so subclasses can reach it; no callback is overridden here.
	 */
	protected final Context context;

	public AdIDListener(Context context) {
		this.context = context;
	}
}
