package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: a summary of one app launch or user event (b: kind, f: values by key, g: launch id,
 * h: whether it came from the foreground; a, c, d: the texts of the record it was made from).
 */
public class ba extends t {
    private static final Map<String, String> cache_f = new HashMap<>();

    static {
        cache_f.put("", "");
    }

    public String a = "";
    public byte b;
    public String c = "";
    public String d = "";
    public Map<String, String> f;
    public String g = "";
    public boolean h;

    @Override
    public void writeTo(JceOutputStream os) {
        if (a != null) os.write(a, 0);
        os.write(b, 1);
        if (c != null) os.write(c, 2);
        if (d != null) os.write(d, 3);
        if (f != null) os.write(f, 4);
        if (g != null) os.write(g, 5);
        os.write(h, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        a = is.readString(0, false);
        b = is.read(b, 1, true);
        c = is.readString(2, false);
        d = is.readString(3, false);
        f = is.readMap(cache_f, 4, false);
        g = is.readString(5, false);
        h = is.read(h, 6, false);
    }
}
