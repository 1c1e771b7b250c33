package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.proguard, obfuscated), which no registry
 * serves: one crash report. a is the crash kind code, b the crash time, c to j and l to n the
 * texts of the crash (thread, message, stack, ids), k the crash count, o and p the plugins, q the
 * attachments, r the environment values by key, s the user's messages, t the launch id.
 */
public class au extends t {
    private static final ArrayList<ar> cache_ar = new ArrayList<>();
    private static final ArrayList<at> cache_at = new ArrayList<>();
    private static final Map<String, String> cache_map = new HashMap<>();

    static {
        cache_ar.add(new ar());
        cache_at.add(new at());
        cache_map.put("", "");
    }

    public String a = "";
    public long b;
    public String c = "";
    public String d = "";
    public String e = "";
    public String f = "";
    public String g = "";
    public String h = "";
    public String i = "";
    public String j = "";
    public int k;
    public String l = "";
    public String m = "";
    public String n = "";
    public ArrayList<ar> o;
    public ArrayList<ar> p;
    public ArrayList<at> q;
    public Map<String, String> r;
    public Map<String, String> s;
    public String t = "";

    @Override
    public void writeTo(JceOutputStream os) {
        if (a != null) os.write(a, 0);
        os.write(b, 1);
        if (c != null) os.write(c, 2);
        if (d != null) os.write(d, 3);
        if (e != null) os.write(e, 4);
        if (f != null) os.write(f, 5);
        if (g != null) os.write(g, 6);
        if (h != null) os.write(h, 7);
        if (i != null) os.write(i, 8);
        if (j != null) os.write(j, 9);
        os.write(k, 10);
        if (l != null) os.write(l, 11);
        if (m != null) os.write(m, 12);
        if (n != null) os.write(n, 13);
        if (o != null) os.write(o, 14);
        if (p != null) os.write(p, 15);
        if (q != null) os.write(q, 16);
        if (r != null) os.write(r, 17);
        if (s != null) os.write(s, 18);
        if (t != null) os.write(t, 19);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        a = is.readString(0, false);
        b = is.read(b, 1, true);
        c = is.readString(2, false);
        d = is.readString(3, false);
        e = is.readString(4, false);
        f = is.readString(5, false);
        g = is.readString(6, false);
        h = is.readString(7, false);
        i = is.readString(8, false);
        j = is.readString(9, false);
        k = is.read(k, 10, false);
        l = is.readString(11, false);
        m = is.readString(12, false);
        n = is.readString(13, false);
        o = is.read(cache_ar, 14, false);
        p = is.read(cache_ar, 15, false);
        q = is.read(cache_at, 16, false);
        r = is.readMap(cache_map, 17, false);
        s = is.readMap(cache_map, 18, false);
        t = is.readString(19, false);
    }
}
