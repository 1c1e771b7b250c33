/*
 * Confirm handler for resetting the app's configuration. It resets QDConfig, hides the menu, shows
 * a completion toast and then ends the process.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;

class ResetConfirmListener implements DialogInterface.OnClickListener {

    final ReaderPageView readerView;

    ResetConfirmListener(ReaderPageView view){
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If the reset throws, the exception is logged and nothing else happens, so the menu stays
        // open and the process keeps running.
        try {
            QDConfig.getInstance().reset();
        } catch (Exception e) {
            QDLog.exception(e);
            return;
        }
        readerView.menu2.hide();
        readerView.showToastResource(ReaderStringResources.chongzhi_finish);
        // System.exit comes last, after the hide and toast calls have been made.
        System.exit(0);
    }
}
