/*
 * Stand-in for the native licence library libttlicense (outside code, not served by any registry) that
 * com.prirovio.ttlicense.Auth loads with System.loadLibrary("ttlicense"). There is no licence here, so it always
 * refuses: checkLicense answers -1 for every module, and there is no token (getAuthTokenInfo / getAuthTokenModules
 * answer null, so Auth.getLicenseInfo() reports valid == false). setSetting and openLog keep nothing.
 *
 * Build (Linux): gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o libttlicense.so ttlicense.c
 * and put the directory of libttlicense.so on java.library.path.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_prirovio_ttlicense_Auth_checkLicense(JNIEnv *env, jclass cls, jstring path,
        jstring file, jstring appId, jstring packageName, jint module) {
    return -1;
}

JNIEXPORT void JNICALL Java_com_prirovio_ttlicense_Auth_setSetting(JNIEnv *env, jclass cls, jstring str) {
}

JNIEXPORT void JNICALL Java_com_prirovio_ttlicense_Auth_openLog(JNIEnv *env, jclass cls, jboolean enable) {
}

JNIEXPORT jobjectArray JNICALL Java_com_prirovio_ttlicense_Auth_getAuthTokenInfo(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jobjectArray JNICALL Java_com_prirovio_ttlicense_Auth_getAuthTokenModules(JNIEnv *env, jclass cls) {
    return NULL;
}
