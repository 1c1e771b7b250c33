/*
 * Saves the note-public checkbox state to QDConfig under "SettingNotePublic" each time the box
 * changes.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.CheckChangeListener;
import com.jaltelio.QDReader.widget.QDCheckBox;

class NotePublicCheckListener implements CheckChangeListener {
    final QDReaderNoteActivity activity;

    NotePublicCheckListener(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCheckChanged(QDCheckBox paramQDCheckBox, boolean isChecked) {
        // The stored value is inverted: checked writes "0" and unchecked writes "1". Anything
        // reading this setting must treat "0" as the checked state.
        QDConfig.getInstance().SetSetting("SettingNotePublic", isChecked ? "0" : "1");
    }
}
