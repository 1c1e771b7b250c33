package com.tencent.halley.common;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.common, obfuscated), which no registry serves:
 * the SDK's own exception, thrown when it is used before g.a(context, ...) started it.
 */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
