/*
 * native-lib: the backend addresses behind IslamicframeSplashActivity.url() and
 * IslamicframeMoreActivity.moreurl(). BACKEND_URL is a build setting (Maven property backend.url).
 */
#include <jni.h>

#ifndef BACKEND_URL
#define BACKEND_URL "http://127.0.0.1:8080"
#endif

JNIEXPORT jstring JNICALL
Java_com_rennotor_ramadan786photoframe_IslamicframeSplashActivity_url(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, BACKEND_URL "/addata.json");
}

JNIEXPORT jstring JNICALL
Java_com_rennotor_ramadan786photoframe_IslamicframeMoreActivity_moreurl(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, BACKEND_URL "/moreapps.json");
}
