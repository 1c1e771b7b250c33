/*
 * Runs menu.refreshCloseTime() when it gets message code 1, the code TTSRefreshTimerTask sends.
 * The refresh therefore happens on the thread of the Looper this handler is bound to, not on the
 * timer's thread. Other codes are ignored.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TTSMessageHandler extends Handler
{
  final QDReaderTTSPlayMenu menu;
  
  TTSMessageHandler(QDReaderTTSPlayMenu paramQDReaderTTSPlayMenu)
  {
    menu = paramQDReaderTTSPlayMenu;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == 1) {
      menu.refreshCloseTime();
    }
  }
}
