package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: the request package sent to the crash server. g is the command, h the (encoded) body,
 * k extra values, q the send time, s the launch time; the other fields are the app's and the
 * device's texts copied from crashreport.common.info.d.
 */
public class aw extends t {
    private static final Map<String, String> cache_k = new HashMap<>();

    static {
        cache_k.put("", "");
    }

    public String a = "";
    public String b = "";
    public String c = "";
    public String d = "";
    public String e = "";
    public String f = "";
    public int g;
    public byte[] h;
    public String i = "";
    public String j = "";
    public Map<String, String> k;
    public String l = "";
    public String m = "";
    public String n = "";
    public String o = "";
    public String p = "";
    public long q;
    public String r = "";
    public long s;
    public String t = "";
    public String u_2 = "";
    public String v = "";
    public String w = "";

    @Override
    public void writeTo(JceOutputStream os) {
        if (a != null) os.write(a, 0);
        if (b != null) os.write(b, 1);
        if (c != null) os.write(c, 2);
        if (d != null) os.write(d, 3);
        if (e != null) os.write(e, 4);
        if (f != null) os.write(f, 5);
        os.write(g, 6);
        os.write(h == null ? new byte[0] : h, 7);
        if (i != null) os.write(i, 8);
        if (j != null) os.write(j, 9);
        if (k != null) os.write(k, 10);
        if (l != null) os.write(l, 11);
        if (m != null) os.write(m, 12);
        if (n != null) os.write(n, 13);
        if (o != null) os.write(o, 14);
        if (p != null) os.write(p, 15);
        os.write(q, 16);
        if (r != null) os.write(r, 17);
        os.write(s, 18);
        if (t != null) os.write(t, 19);
        if (u_2 != null) os.write(u_2, 20);
        if (v != null) os.write(v, 21);
        if (w != null) os.write(w, 22);
    }

    @Override
    public void readFrom(JceInputStream is) {
        a = is.readString(0, false);
        b = is.readString(1, false);
        c = is.readString(2, false);
        d = is.readString(3, false);
        e = is.readString(4, false);
        f = is.readString(5, false);
        g = is.read(g, 6, true);
        h = is.read((byte[]) null, 7, true);
        i = is.readString(8, false);
        j = is.readString(9, false);
        k = is.readMap(cache_k, 10, false);
        l = is.readString(11, false);
        m = is.readString(12, false);
        n = is.readString(13, false);
        o = is.readString(14, false);
        p = is.readString(15, false);
        q = is.read(q, 16, false);
        r = is.readString(17, false);
        s = is.read(s, 18, false);
        t = is.readString(19, false);
        u_2 = is.readString(20, false);
        v = is.readString(21, false);
        w = is.readString(22, false);
    }
}
