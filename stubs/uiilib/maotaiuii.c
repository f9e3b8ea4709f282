/*
 * Stand-in for the maker's native decoder library "uiilib", which can't be had here.
 * In this stand-in a tag holds its UII in clear, so decode returns the key unchanged.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_mibetor_jni_decode_maotaiuii_decode(JNIEnv *env, jclass cls,
		jstring key, jstring tid) {
	return key;
}
