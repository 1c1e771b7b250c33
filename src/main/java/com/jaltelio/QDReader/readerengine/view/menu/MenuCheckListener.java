/*
 * Handles a change of the auto-buy-next checkbox. For a logged-out user it closes the popup, posts
 * command 117 and unchecks the box again. For a logged-in user it posts command 209.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.components.event.ReaderCommand;
import com.jaltelio.QDReader.components.event.ReaderCommandArg;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.CheckChangeListener;
import com.jaltelio.QDReader.widget.QDCheckBox;

class MenuCheckListener implements CheckChangeListener {
    final QDReaderMenu menu;

    MenuCheckListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onCheckChanged(QDCheckBox paramQDCheckBox, boolean paramBoolean) {
        // The new check state passed in is not used, and command 209 carries no argument about it.
        if (!this.menu.readerMenuListener.isLogin()) {
            this.menu.dismissPopup();
            this.menu.postEvent(new ReaderCommand(117));
            this.menu.cbxAutoBuyNext.setCheck(false);
            return;
        }
        this.menu.postEvent(new ReaderCommandArg(209));
    }
}
