package com.tencent.assistant.st;

/**
 * What an error report is about.
 */
public enum ErrorReportType {
    UNKNOWN(0),
    NETWORK(1),
    DATABASE(2),
    DOWNLOAD(3),
    INSTALL_REPORT(4);

    public final int code;

    ErrorReportType(int code) {
        this.code = code;
    }

    public static ErrorReportType fromCode(int code) {
        for (ErrorReportType error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN;
    }
}
