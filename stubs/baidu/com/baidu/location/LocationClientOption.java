/* Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: the members the app calls. */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Priority, coordinate type, product name and cache concern Baidu's servers, which the stand-in doesn't use. */
	public void setPriority(int priority) {
	}

	public void setCoorType(String coorType) {
	}

	public void setProdName(String prodName) {
	}

	public void disableCache(boolean disable) {
	}
}
