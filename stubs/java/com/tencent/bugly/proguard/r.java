package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;

/**
 * Stand-in for the crash-report SDK's internal copy of the JCE reader (com.tencent.bugly.proguard,
 * obfuscated), which no registry serves: the com.qq.taf.jce reader under its obfuscated names.
 */
public class r extends JceInputStream {
    public r(byte[] bytes) {
        super(bytes);
    }

    /** The text encoding. */
    public int a(String encoding) {
        return setServerEncoding(encoding);
    }
}
