/*
 * Background step of load-more on the list screen. It sleeps two seconds, then sends a message
 * with what 1 to the activity's RefreshHandler. That handler stops the refreshing indicator but
 * does not redraw, since only what 0 triggers a redraw.
 */
package com.jaltelio.QDReader.test;

import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class SendMessageTask implements Runnable{

    final LoadMoreListener listener;

    SendMessageTask(LoadMoreListener listener){
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        try {
            // If the sleep is interrupted, the exception is logged and the message is still sent,
            // just early.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            QDLog.exception(e);
        }
        Message message = new Message();
        message.what = 1;
        // sendMessage queues the message for the handler's own thread, so the view is only touched
        // there and not on this worker thread.
        listener.test.handler.sendMessage(message);
    }
}
