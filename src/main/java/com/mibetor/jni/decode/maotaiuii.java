/*
 * Declares a decode routine whose body is supplied by native code through JNI.
 */
package com.mibetor.jni.decode;

public class maotaiuii {
	public static native String decode(String key, String tid);
}
