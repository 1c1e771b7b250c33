package com.tencent.assistant.protocol.jce.SuperAppSDK;

/**
 * The commands of the SDK's protocol; a request struct named NameReq is sent as command Name.
 */
public enum CMD {
    Initialize(1),
    GetSetting(2),
    StatReport(3);

    private final int value;

    CMD(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The command of this name, null when there is none. */
    public static CMD convert(String name) {
        for (CMD cmd : values()) {
            if (cmd.name().equals(name)) {
                return cmd;
            }
        }
        return null;
    }
}
