/*
 * Reads the device's last known location, trying GPS first and then the network provider.
 */
package com.jalvoto.mibetor.others;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class location {
	public Location getLocation(Context context) {
		LocationManager locMan = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = locMan.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// getLastKnownLocation returns null when a provider has no cached fix, so the network
		// provider is tried next; the result can still be null.
		if (location == null) {
			location = locMan.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location;
	}

	public String Coordinate(Context context) {
		// Repeats getLocation's lookup rather than calling it.
		LocationManager locMan = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = locMan.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (location == null) {
			location = locMan.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		// Formatted as "latitude*longitude", or null when neither provider has a fix.
		if (location == null) {
			return null;
		}
		return location.getLatitude()+"*"+location.getLongitude();
	}
}
