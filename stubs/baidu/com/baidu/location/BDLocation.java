/* Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: the members the app calls. */
package com.baidu.location;

public class BDLocation {
	private final int locType;
	private final double latitude;
	private final double longitude;

	BDLocation(int locType, double latitude, double longitude) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** 61: GPS fix, 161: network fix, 62: no fix. */
	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Android's LocationManager gives no address. */
	public String getAddrStr() {
		// Always null here, whereas Baidu's SDK can return a street address.
		return null;
	}
}
