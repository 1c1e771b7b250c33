package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceStruct;

/**
 * Stand-in for the crash-report SDK's internal JCE struct base (com.tencent.bugly.proguard,
 * obfuscated), which no registry serves: a com.qq.taf.jce struct that writes itself with a(s) and
 * reads itself with a(r).
 */
public abstract class t extends JceStruct {
    public void a(s out) {
        writeTo(out);
    }

    public void a(r in) {
        readFrom(in);
    }
}
