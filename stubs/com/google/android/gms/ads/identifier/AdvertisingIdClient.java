// Stand-in for Play services' advertising id client: Play services are not on this device, so
// the look-up always fails.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdClient {

	private AdvertisingIdClient() {
	}

	public static Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		throw new GooglePlayServicesNotAvailableException(1);
	}

	public abstract static class Info {
		public abstract String getId();

		public abstract boolean isLimitAdTrackingEnabled();
	}
}
