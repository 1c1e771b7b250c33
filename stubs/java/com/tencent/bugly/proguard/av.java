package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: the crash reports sent together (a).
 */
public class av extends t {
    private static final ArrayList<au> cache_a = new ArrayList<>();

    static {
        cache_a.add(new au());
    }

    public ArrayList<au> a;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(a, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        a = is.read(cache_a, 0, true);
    }
}
