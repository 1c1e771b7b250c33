package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A response after decryption: ret, command and body.
 */
public final class Response extends JceStruct {
    public int ret = 0;
    public int cmdId = 0;
    public byte[] body = null;

    static byte[] cache_body = new byte[]{0};

    public Response() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(ret, 0);
        os.write(cmdId, 1);
        if (body != null) {
            os.write(body, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        ret = is.read(ret, 0, false);
        cmdId = is.read(cmdId, 1, false);
        body = is.read(cache_body, 2, false);
    }
}
