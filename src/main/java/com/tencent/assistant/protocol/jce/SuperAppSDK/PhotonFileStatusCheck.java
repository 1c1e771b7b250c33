package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An installed patch file to be checked: its name and MD5.
 */
public final class PhotonFileStatusCheck extends JceStruct {
    public String fileName = "";
    public String md5 = "";

    public PhotonFileStatusCheck() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (fileName != null) {
            os.write(fileName, 0);
        }
        if (md5 != null) {
            os.write(md5, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        fileName = is.readString(0, false);
        md5 = is.readString(1, false);
    }
}
