package com.tencent.assistant.manager;

/**
 * How a page asks for an app to be opened: by its package, by an intent, or as a score-wall task.
 */
public enum OpenType {
    PACKAGE_NAME(0),
    INTENT(1),
    INTENT_BLACKLIST(2);

    private final int value;

    OpenType(int value) {
        this.value = value;
    }

    /** The type of this value; unknown values count as PACKAGE_NAME. */
    public static OpenType fromValue(int value) {
        for (OpenType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return PACKAGE_NAME;
    }
}
