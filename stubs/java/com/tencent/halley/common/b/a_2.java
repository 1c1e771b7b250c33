package com.tencent.halley.common.b;

import com.qq.taf.jce.JceInputStream;

/**
 * Stand-in for the Halley SDK's internal copy of the JCE reader (com.tencent.halley.common.b,
 * obfuscated), which no registry serves: the com.qq.taf.jce reader under its obfuscated name.
 */
public class a_2 extends JceInputStream {
    public a_2(byte[] bytes) {
        super(bytes);
        setServerEncoding("UTF-8");
    }
}
