/* Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: the members the app calls. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
