/* Stand-in for Google Play services' location API: the phone's last known GPS location. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
	public static final Object API = new Object();
	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	public static final class FusedLocationProviderApi {
		public Location getLastLocation(GoogleApiClient client) {
			LocationManager manager = (LocationManager) client.getContext()
					.getSystemService(Context.LOCATION_SERVICE);
			// This reads the GPS provider only, unlike Play services, which fuses several location
			// sources.
			return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
	}
}
