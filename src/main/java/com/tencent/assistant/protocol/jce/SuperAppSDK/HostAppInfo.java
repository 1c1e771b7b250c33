package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The app that hosts the SDK.
 */
public final class HostAppInfo extends JceStruct {
    public String pkgName = "";
    public String appKey = "";
    public String userId = "";
    public int versionCode = 0;
    public String versionName = "";

    public HostAppInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (pkgName != null) {
            os.write(pkgName, 0);
        }
        if (appKey != null) {
            os.write(appKey, 1);
        }
        if (userId != null) {
            os.write(userId, 2);
        }
        os.write(versionCode, 3);
        if (versionName != null) {
            os.write(versionName, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        pkgName = is.readString(0, false);
        appKey = is.readString(1, false);
        userId = is.readString(2, false);
        versionCode = is.read(versionCode, 3, false);
        versionName = is.readString(4, false);
    }
}
