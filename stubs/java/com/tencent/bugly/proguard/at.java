package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: a file attached to a crash report (a: kind, 1 text or 2 zip; b: name; c: content).
 */
public class at extends t {
    public byte a;
    public String b = "";
    public byte[] c;

    public at() {
    }

    public at(byte a, String b, byte[] c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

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
