package com.tencent.assistant.net;

/**
 * The kind of network the device is on; UN_DETECT until it was looked at.
 */
public enum NetworkType {
    UN_DETECT,
    NO_NETWORK,
    WIFI,
    MOBILE
}
