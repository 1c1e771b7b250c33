package com.qq.taf.jce;

/**
 * Stand-in for the JCE SDK (com.qq.taf.jce): thrown when a value has no JCE encoding.
 */
public class JceEncodeException extends RuntimeException {
    public JceEncodeException(String message) {
        super(message);
    }
}
