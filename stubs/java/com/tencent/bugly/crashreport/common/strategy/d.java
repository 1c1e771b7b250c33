package com.tencent.bugly.crashreport.common.strategy;

import java.util.Map;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.crashreport.common.strategy, obfuscated),
 * which no registry serves: one recorded app launch or user event, as kept for the crash server.
 * b is its kind (1 to 4, or 10 to 19), c to e its texts, h 1 when it came from the foreground,
 * i and j two counters (negative: not counted), k and l extra values by key.
 */
public class d {
    public int b;
    public String c;
    public String d;
    public String e;
    public int h;
    public int i = -1;
    public int j = -1;
    public Map<String, String> k;
    public Map<String, String> l;
}
