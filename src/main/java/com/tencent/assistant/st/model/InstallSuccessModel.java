package com.tencent.assistant.st.model;

import com.tencent.assistant.st.StatTypeNames;

/**
 * An app found installed after its install was started.
 */
public class InstallSuccessModel extends InstallInfo {
    @Override
    public int getType() {
        return StatTypeNames.TYPE_INSTALL_SUCCESS;
    }
}
