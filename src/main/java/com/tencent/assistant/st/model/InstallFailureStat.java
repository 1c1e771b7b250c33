package com.tencent.assistant.st.model;

import com.tencent.assistant.st.StatTypeNames;

/**
 * An install that was started but whose app was not found installed afterwards.
 */
public class InstallFailureStat extends InstallInfo {
    public int errorCode;
    public String errorMessage;

    @Override
    public int getType() {
        return StatTypeNames.TYPE_INSTALL_FAILURE;
    }

    @Override
    RecordFormatter.Builder fields() {
        return super.fields().append(errorCode).append(errorMessage);
    }
}
