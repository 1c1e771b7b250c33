/*
 * A Runnable that removes one fixed book id from the shelf through the ShelfBookManager singleton.
 * It logs how long that call took in milliseconds.
 */
package com.jaltelio.QDReader.test;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

class DeleteBookTask implements Runnable{

    final BookPerformanceTestActivity activity;

    DeleteBookTask(BookPerformanceTestActivity activity){
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        ArrayList<Integer> bookIdList = new ArrayList<>();
        bookIdList.add(1931432);
        // Timing wraps only removeBooks, so the log shows the wall-clock time of that single call.
        // For example, a start of 1000 and an end of 1250 logs 250.
        long startTime = System.currentTimeMillis();
        ShelfBookManager.getInstance().removeBooks(bookIdList);
        QDLog.d("删除书:" + (System.currentTimeMillis()-startTime));
    }
}
