/*
 * Gives the OS version as "android " followed by the device's release string.
 */
package com.jalvoto.mibetor.others;

import android.os.Build;

public class MobileInfo {
	public String getOsVersion() {
		return "android " + Build.VERSION.RELEASE;
	}

}
