package com.tencent.halley.scheduler.a;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.scheduler.a, obfuscated), which no registry
 * serves: one item of a network detection task.
 */
public class b_2 {
}
