package com.tencent.bugly.crashreport.crash;

import com.tencent.bugly.crashreport.common.info.b_2;

import java.util.Map;

/**
 * Stand-in for the crash-report SDK's record of one crash (com.tencent.bugly.crashreport.crash,
 * obfuscated), which no registry serves; the fields hold what the crash handler gathered.
 * b: kind (0 Java, 1 native, 3 ANR ...), c: id, r: time, n: thread, o: exception type, p: message,
 * q: stack, j: merged with earlier ones (t: how many, s: their times), h and i: plugins, v: trace
 * file, w: log text, x: zipped log, S: the user's extra bytes, N: messages by key, O, P, Q, R:
 * the counters and values of the user event it followed, L: launch time; the rest are
 * environment texts and flags copied into the report.
 */
public class a_2 {
    public int b;
    public String c;
    public boolean d;
    public String e;
    public String f;
    public Map<String, b_2> h;
    public Map<String, b_2> i;
    public boolean j;
    public boolean k;
    public String m;
    public String n;
    public String o;
    public String p;
    public String q;
    public long r;
    public String s;
    public int t;
    public String v;
    public String w;
    public byte[] x;
    public String y;
    public String z;
    public String A;
    public long B;
    public long C;
    public long D;
    public String E;
    public String F;
    public String G;
    public String H = "";
    public String I;
    public String J;
    public String K;
    public long L;
    public boolean M;
    public Map<String, String> N;
    public int O = -1;
    public int P = -1;
    public Map<String, String> Q;
    public Map<String, String> R;
    public byte[] S;
}
