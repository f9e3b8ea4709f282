/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves and which needs
 * Baidu's servers. It answers from Android's LocationManager's last known fix instead (GPS first,
 * then network), which the app's own location class looks up.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jalvoto.mibetor.others.location;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	/** The options concern Baidu's servers, which the stand-in doesn't use. */
	public void setLocOption(LocationClientOption option) {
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

	/** Answers each registered listener at once, once started, from the app's own last-fix lookup. */
	public void requestLocation() {
		if (!started)
			return;
		Location fix = new location().getLocation(context);
		BDLocation result = fix == null ? new BDLocation(62, 0, 0) : new BDLocation(
				LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 61 : 161, fix.getLatitude(), fix.getLongitude());
		for (BDLocationListener listener : listeners)
			listener.onReceiveLocation(result);
	}
}
