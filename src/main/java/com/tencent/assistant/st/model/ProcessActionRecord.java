/*
 * Process-action statistic record of type 7, the type that StatManager.reportDbRecords treats
 * specially. It starts and ends at the same adjusted current time with status 0. toRecord writes
 * the name first, then the two times, the status and the three extras.
 */
package com.tencent.assistant.st.model;

import com.talmetec.device.SdkHelper;

public final class ProcessActionRecord extends BaseStatRecord {

    public String extraOne;
    public String extraTwo;
    public String extraThree;

    public ProcessActionRecord() {
        startTime = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
        endTime = startTime;
        status = 0;
        name = "processAction";
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String toRecord() {
        return new RecordFormatter.Builder()
                .append(name)
                .append(startTime)
                .append(endTime)
                .append(status)
                .append(extraOne)
                .append(extraTwo)
                .append(extraThree)
                .build();
    }

}
