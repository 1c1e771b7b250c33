package com.qq.taf.jce;

/**
 * Stand-in for the JCE SDK (com.qq.taf.jce): thrown when the bytes don't hold what is read
 * (a required tag missing, a type that doesn't match, data cut short).
 */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
