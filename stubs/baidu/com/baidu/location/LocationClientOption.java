/* Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: the members the app calls. */
package com.baidu.location;

/** The options concern Baidu's servers, which the stand-in doesn't use. */
public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setPriority(int priority) {
	}

	/**
	 * Ignored; Baidu's SDK converts fixes into it.
	 */
	public void setCoorType(String coorType) {
	}

	public void setProdName(String prodName) {
	}

	public void disableCache(boolean disable) {
	}
}
