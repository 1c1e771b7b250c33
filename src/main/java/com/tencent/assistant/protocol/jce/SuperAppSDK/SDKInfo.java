package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The SDK's name, version and channel, as sent to its server and pages.
 */
public final class SDKInfo extends JceStruct {
    public String name = "";
    public int versionCode = 0;
    public String versionName = "";
    public String builderNum = "";
    public String channel = "";
    public String subChannel = "";

    public SDKInfo() {
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (name != null) {
            os.write(name, 0);
        }
        os.write(versionCode, 1);
        if (versionName != null) {
            os.write(versionName, 2);
        }
        if (builderNum != null) {
            os.write(builderNum, 3);
        }
        if (channel != null) {
            os.write(channel, 4);
        }
        if (subChannel != null) {
            os.write(subChannel, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        name = is.readString(0, false);
        versionCode = is.read(versionCode, 1, false);
        versionName = is.readString(2, false);
        builderNum = is.readString(3, false);
        channel = is.readString(4, false);
        subChannel = is.readString(5, false);
    }
}
