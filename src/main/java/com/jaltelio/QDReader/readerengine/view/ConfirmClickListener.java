/*
 * Dialog button handler that reopens the reader's directory at the chapter index the content
 * loader currently holds, passing true as the second argument; the constructor only stores the
 * view.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ReaderPageView reader;

    ConfirmClickListener(ReaderPageView reader) {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chapter index is read at click time, so it reflects the chapter loaded when the
        // button is pressed.
        reader.openDirectory(reader.contentLoader.getChapterIndex(), true);
    }
}
