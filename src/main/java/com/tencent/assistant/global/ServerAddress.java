package com.tencent.assistant.global;

/**
 * The SDK's server, by server type: the live one, the test one and the debug one.
 */
public final class ServerAddress {
    public static String defaultUrl = "http://sdk.superapp.example/";
    public static String testUrl = "http://test.sdk.superapp.example/";
    public static String debugUrl = "http://debug.sdk.superapp.example/";

    private ServerAddress() {
    }
}
