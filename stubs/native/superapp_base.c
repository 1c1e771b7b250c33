/*
 * Stand-in for the native library "superapp_base" of the app store SDK, which
 * com.tencent.assistant.protocol.scu.cscomm.CsCommManager loads in its static block. It holds the
 * JNI entry points of the two natives the SDK calls: startAuthComm, which the static block calls
 * once and whose return value it logs (0: the channel to the store is started; the store's stand-in,
 * stubs/java/com/tencent/assistant/stub/StoreServer, needs no key exchange), and clearAuthTicket,
 * which InitializeEngine calls before each initialise request to drop the ticket of an earlier
 * session. The stand-in is given no ticket by anything, so there is none to drop.
 * Built from source by the Maven build (exec-maven-plugin, gcc, the JDK's JNI headers) into
 * target/native/libsuperapp_base.so, which the tests find on java.library.path.
 */
#include <jni.h>

JNIEXPORT jint JNICALL
Java_com_tencent_assistant_protocol_scu_cscomm_CsCommManager_startAuthComm(JNIEnv *env, jclass cls, jobject context,
                                                                          jstring appId, jstring appKey)
{
    return 0;
}

JNIEXPORT void JNICALL
Java_com_tencent_assistant_protocol_scu_cscomm_CsCommManager_clearAuthTicket(JNIEnv *env, jclass cls)
{
}
