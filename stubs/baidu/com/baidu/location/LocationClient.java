/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves and which needs
 * Baidu's servers. It answers from Android's LocationManager's last known fix instead.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager locationManager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** Answers each registered listener at once, once started. */
	public void requestLocation() {
		if (!started)
			return;
		BDLocation result = new BDLocation(62, 0, 0);
		Location gps = option.openGps ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (gps != null)
			result = new BDLocation(61, gps.getLatitude(), gps.getLongitude());
		else if (network != null)
			result = new BDLocation(161, network.getLatitude(), network.getLongitude());
		for (BDLocationListener listener : listeners)
			listener.onReceiveLocation(result);
	}
}
