/*
 * Background half of applyTheme. It waits two seconds off the main thread, then sends empty
 * message 0 so RefreshHandler stops the refreshing indicator and calls notifyDataSetChanged.
 */
package com.jaltelio.QDReader.test;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class SendRefreshMessageTask implements Runnable{

    final QDRefreshRecyclerViewTest test;

    SendRefreshMessageTask(QDRefreshRecyclerViewTest test){
        this.test = test;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            QDLog.exception(e);
        }
        // 0 is the only code RefreshHandler answers with a redraw. An interrupted sleep is logged
        // and still ends here.
        test.handler.sendEmptyMessage(0);
    }
}
