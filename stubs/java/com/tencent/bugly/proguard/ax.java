package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: the crash server's answer (a: result code, b: message, c: body, still encoded).
 */
public class ax extends t {
    public int a;
    public String b = "";
    public byte[] c;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(a, 0);
        if (b != null) os.write(b, 1);
        if (c != null) os.write(c, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        a = is.read(a, 0, true);
        b = is.readString(1, false);
        c = is.read((byte[]) null, 2, false);
    }
}
