package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Whether the SDK may report its own errors (errorReport 1).
 */
public final class LogSwitchConfig extends JceStruct {
    public int errorReport = 0;

    public LogSwitchConfig() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(errorReport, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        errorReport = is.read(errorReport, 0, false);
    }
}
