package com.tencent.assistant.st;

/**
 * What an error report is about.
 */
public enum ErrorCode2 {
    UNKNOWN(0),
    NETWORK(1),
    DATABASE(2),
    DOWNLOAD(3),
    INSTALL_REPORT(4);

    public final int code;

    ErrorCode2(int code) {
        this.code = code;
    }

    public static ErrorCode2 fromCode(int code) {
        for (ErrorCode2 error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN;
    }
}
