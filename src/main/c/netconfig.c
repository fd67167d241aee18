/* Native side of NetConfig.getDistributedHost: the API server's base URL, read from the
 * Java system property "zqzj.api.host", else from the environment variable ZQZJ_API_HOST.
 * No address is written here; with neither set it returns null. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_velverio_zqzj_config_NetConfig_getDistributedHost(JNIEnv *env, jclass cls, jboolean isTest) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "zqzj.api.host");
    jobject value = (*env)->CallStaticObjectMethod(env, system, getProperty, key);
    if (value != NULL) return (jstring) value;
    const char *fromEnv = getenv("ZQZJ_API_HOST");
    return fromEnv != NULL ? (*env)->NewStringUTF(env, fromEnv) : NULL;
}
