/*
 * Saves the bar's current data to InteractionDao on a pool thread after setInteractionData queues
 * it. The field is read when the task runs, not when it is built, and any exception is logged and
 * dropped.
 */
package com.jaltelio.QDReader.readerengine.view.interaction;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

// 保存互动状态的任务
class SaveInteractionTask implements Runnable {

    final QDInteractionBarView view;

    SaveInteractionTask(QDInteractionBarView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        try {
            com.jaltelio.QDReader.components.sqlite.InteractionDao.saveInteraction(view.interactionData);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}
