/*
 * Declares the getters and parseUII that UIIHelper implements, plus static native helpers: loadSo
 * loads the uiilib library and skips it after a successful load, and decode forwards to the
 * imported decoder class.
 */
package com.jalvoto.mibetor.others;

import com.mibetor.jni.decode.maotaiuii;

public abstract class UIIParseBase {

	public abstract String getProductName();

	public abstract int getDegree();

	public abstract int getContent();

	public abstract int getSpec();

	public abstract String getClassNumber();

	public abstract String getBatchNumber();

	public abstract int getSerialNumber();

	public abstract String getProductDate();

	public abstract boolean parseUII(String sUII);

	/**
	 * Set only after loadLibrary returns, so a failed load is tried again on the next call.
	 */
	private static boolean soIsLoad = false;

	public static void loadSo() {

		if (!soIsLoad) {
			System.loadLibrary("uiilib");
			soIsLoad = true;
		}
	}

	public static String decode(String uii, String tid) {
		return maotaiuii.decode(uii, tid);
	}
}
