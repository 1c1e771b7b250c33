package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: a plugin named in a crash report (a: id, c: name, e: version).
 */
public class ar extends t {
    public String a = "";
    public String c = "";
    public String e = "";

    @Override
    public void writeTo(JceOutputStream os) {
        if (a != null) os.write(a, 0);
        if (c != null) os.write(c, 1);
        if (e != null) os.write(e, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        a = is.readString(0, false);
        c = is.readString(1, false);
        e = is.readString(2, false);
    }
}
