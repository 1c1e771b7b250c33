package com.tencent.bugly.proguard;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: the base of the request bodies chosen by type (an, ao).
 */
public abstract class l extends t {
}
