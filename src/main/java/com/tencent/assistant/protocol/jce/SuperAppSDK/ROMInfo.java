package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The device's system: its id, version and whether it is rooted.
 */
public final class ROMInfo extends JceStruct {
    public String sysId = "";
    public String sysVersionCode = "";
    public String sysVersionName = "";
    public int rootFlag = 0;

    public ROMInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (sysId != null) {
            os.write(sysId, 0);
        }
        if (sysVersionCode != null) {
            os.write(sysVersionCode, 1);
        }
        if (sysVersionName != null) {
            os.write(sysVersionName, 2);
        }
        os.write(rootFlag, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        sysId = is.readString(0, false);
        sysVersionCode = is.readString(1, false);
        sysVersionName = is.readString(2, false);
        rootFlag = is.read(rootFlag, 3, false);
    }
}
