package com.jaltelio.QDReader.readerengine.view.interaction;

import com.jaltelio.QDReader.components.entity.MonthlyTicket;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

// 加载互动状态的任务
class LoadInteractionTask implements Runnable {

    final QDInteractionBarView view;
    final long bookId;

    LoadInteractionTask(QDInteractionBarView view, long bookId) {
        this.view = view;
        this.bookId = bookId;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // Runs on a pool thread. Cached data fills the view on the UI thread only if nothing is set
        // yet, so data from setInteractionData wins. The redraw is posted to the UI thread after it.
        final MonthlyTicket data = com.jaltelio.QDReader.components.sqlite.InteractionDao.queryInteraction(bookId);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.interactionData == null) {
                    view.interactionData = data;
                }
            }
        });
        view.post(new RefreshBarTask(this));
    }
}
