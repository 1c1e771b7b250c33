package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: a request body of type 1, with no fields of its own.
 */
public class ao extends l {
    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
