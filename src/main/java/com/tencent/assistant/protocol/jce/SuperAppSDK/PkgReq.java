package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An encrypted request package.
 */
public final class PkgReq extends JceStruct {
    public byte[] body = null;

    static byte[] cache_body = new byte[]{0};

    public PkgReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (body != null) {
            os.write(body, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        body = is.read(cache_body, 0, false);
    }
}
