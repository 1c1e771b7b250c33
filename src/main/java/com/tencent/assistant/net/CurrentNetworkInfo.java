package com.tencent.assistant.net;

/**
 * What the SDK knows of the current network: its kind (apn), whether it goes through a WAP
 * proxy, the platform's network type number and the mobile operator.
 */
public final class CurrentNetworkInfo {
    public NetworkType apn = NetworkType.UN_DETECT;
    public boolean isWap;
    public int networkType = -1;
    public String operator = "";
}
