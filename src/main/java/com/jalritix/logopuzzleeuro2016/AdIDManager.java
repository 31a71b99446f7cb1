package com.jalritix.logopuzzleeuro2016;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Builds the banner into adviewLayout and keeps it in the layout it was given.
 */
public class AdIDManager {

	private static AdIDManager instance;
	/**
	 * Null until initAdManager runs, and replaced by each later call of it.
	 */
	public static LinearLayout adviewLayout;
	private static LinearLayout adview;

	private AdIDManager() {
	}

	public static synchronized AdIDManager getInstance() {
		if (instance == null) {
			instance = new AdIDManager();
		}
		return instance;
	}

	public static void initAdManager(Activity activity, AdSize adSize, String adUnitId) {
		AdView banner = new AdView(activity);
		banner.setAdSize(adSize);
		banner.setAdUnitId(adUnitId);
		adviewLayout = new LinearLayout(activity);
		adviewLayout.addView(banner);
		banner.loadAd(new AdRequest.Builder().build());
	}

	public static void setAdview(LinearLayout parent) {
		adview = parent;
	}

	/**
	 * Puts the banner back into parent when it is not there, taking it out of any other parent.
	 */
	public static void addtoParent(LinearLayout parent) {
		ViewGroup current = (ViewGroup) adviewLayout.getParent();
		// addView throws IllegalStateException for a view that already has a parent, hence the
		// removal first; the same parent is left alone.
		if (current != parent) {
			if (current != null) {
				current.removeView(adviewLayout);
			}
			parent.addView(adviewLayout);
		}
	}
}
