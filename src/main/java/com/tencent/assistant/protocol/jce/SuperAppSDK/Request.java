package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A request before encryption: its command and body.
 */
public final class Request extends JceStruct {
    public int cmdId = 0;
    public byte[] body = null;

    static byte[] cache_body = new byte[]{0};

    public Request() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(cmdId, 0);
        if (body != null) {
            os.write(body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        cmdId = is.read(cmdId, 0, false);
        body = is.read(cache_body, 1, false);
    }
}
