/*
 * Stand-in for the native library "load-jni" that app.crypto.NativeSecurity loads in its static
 * block. It holds the JNI entry points of NativeSecurity's three native methods. Nothing in the
 * app calls them, so they do nothing: c and e return at once, b returns null.
 * Built from source by the Maven build (exec-maven-plugin, gcc, the JDK's JNI headers) into
 * target/native/libload-jni.so, which the tests find on java.library.path.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_app_crypto_NativeSecurity_c(JNIEnv *env, jclass cls, jobject context)
{
}

JNIEXPORT void JNICALL
Java_app_crypto_NativeSecurity_e(JNIEnv *env, jclass cls, jstring packageName, jint versionCode)
{
}

JNIEXPORT jbyteArray JNICALL
Java_app_crypto_NativeSecurity_b(JNIEnv *env, jclass cls, jint mode, jint key, jbyteArray text,
                                 jlong arrayPtr, jstring method)
{
    return NULL;
}
