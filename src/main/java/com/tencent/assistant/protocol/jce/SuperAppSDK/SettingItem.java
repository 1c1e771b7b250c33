package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One setting: its type and its JCE-encoded configuration.
 */
public final class SettingItem extends JceStruct {
    public int type = 0;
    public byte[] configuration = null;

    static byte[] cache_configuration = new byte[]{0};

    public SettingItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        if (configuration != null) {
            os.write(configuration, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        configuration = is.read(cache_configuration, 1, false);
    }
}
