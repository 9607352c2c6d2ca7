/*
 * Stand-in for the game's native library (libgame.so), which can't be had: it holds only the
 * native method that the Java helpers call, and writes each call to stderr.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxMacAddr_nativePaySuccess(JNIEnv *env, jclass clazz, jint wifiConnected)
{
	fprintf(stderr, "nativePaySuccess(%d)\n", (int) wifiConnected);
	fflush(stderr);
}
