package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's leave to start: the addresses of the SDK's pages by page id.
 */
public final class InitializeRsp extends JceStruct {
    public Map<Integer, String> mpUrls = new HashMap<>();

    static Map<Integer, String> cache_mpUrls = new HashMap<>();
    static {
        cache_mpUrls.put(0, "");
    }

    public InitializeRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (mpUrls != null) {
            os.write(mpUrls, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        mpUrls = is.readMap(cache_mpUrls, 0, false);
    }
}
