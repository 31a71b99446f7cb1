// Stand-in for the StartApp SDK's splash settings: it holds them, and the stand-in splash shows
// nothing.
package com.startapp.android.publish.splash;

public class SplashConfig {

	/**
	 * Only one theme here, unlike StartApp's several.
	 */
	public enum Theme { DEEP_BLUE }

	public enum Orientation { PORTRAIT }

	private Theme theme;
	private int logo;
	private Orientation orientation;

	public SplashConfig setTheme(Theme theme) {
		this.theme = theme;
		return this;
	}

	public SplashConfig setLogo(int logo) {
		this.logo = logo;
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		this.orientation = orientation;
		return this;
	}
}
