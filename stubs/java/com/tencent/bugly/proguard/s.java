package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceOutputStream;

/**
 * Stand-in for the crash-report SDK's internal copy of the JCE writer (com.tencent.bugly.proguard,
 * obfuscated), which no registry serves: the com.qq.taf.jce writer under its obfuscated names.
 */
public class s extends JceOutputStream {
    /** The text encoding. */
    public int a(String encoding) {
        return setServerEncoding(encoding);
    }

    /** The bytes written so far. */
    public byte[] b() {
        return toByteArray();
    }
}
