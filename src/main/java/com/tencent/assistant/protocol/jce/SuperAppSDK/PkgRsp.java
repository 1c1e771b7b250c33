package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An encrypted response package: ret and the encrypted response.
 */
public final class PkgRsp extends JceStruct {
    public int ret = 0;
    public byte[] body = null;

    static byte[] cache_body = new byte[]{0};

    public PkgRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(ret, 0);
        if (body != null) {
            os.write(body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        ret = is.read(ret, 0, false);
        body = is.read(cache_body, 1, false);
    }
}
