package com.tencent.bugly.crashreport.common.strategy;

/**
 * Stand-in for the crash-report SDK's strategy (com.tencent.bugly.crashreport.common.strategy,
 * obfuscated), which no registry serves: as the crash server hands it over, kept as given. a is the
 * key the server's answers are encoded with, p the key requests are encoded with, l the
 * strategy's id sent back with each request.
 */
public class b_2 {
    public static String a;

    public String l;
    public String p;
}
