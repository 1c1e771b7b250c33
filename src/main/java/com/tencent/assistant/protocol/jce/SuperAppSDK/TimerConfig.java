package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * When statistics go out (milliseconds): a page's records after reportIntimeCacheDelay without a
 * new one, stored records first after reportBatchDelay, then every reportBatchCycle.
 */
public final class TimerConfig extends JceStruct {
    public long reportIntimeCacheDelay = 0L;
    public long reportBatchDelay = 0L;
    public long reportBatchCycle = 0L;

    public TimerConfig() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(reportIntimeCacheDelay, 0);
        os.write(reportBatchDelay, 1);
        os.write(reportBatchCycle, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        reportIntimeCacheDelay = is.read(reportIntimeCacheDelay, 0, false);
        reportBatchDelay = is.read(reportBatchDelay, 1, false);
        reportBatchCycle = is.read(reportBatchCycle, 2, false);
    }
}
