package com.tencent.assistant.st.model;

import com.tencent.assistant.st.StatTypeNames;

/**
 * A download that ended without installing (failed or cancelled), with the install's result.
 */
public class InstallFinishModel extends DownloadSuccessModel {
    public int installCode;
    public String installMessage;

    @Override
    public int getType() {
        return StatTypeNames.TYPE_INSTALL_FINISH;
    }

    @Override
    RecordFormatter.Builder fields() {
        return super.fields().append(installCode).append(installMessage);
    }
}
