package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A file whose signature the initialise request vouches for.
 */
public final class AuthFileItem extends JceStruct {
    public String fileName = "";

    public AuthFileItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (fileName != null) {
            os.write(fileName, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        fileName = is.readString(0, false);
    }
}
