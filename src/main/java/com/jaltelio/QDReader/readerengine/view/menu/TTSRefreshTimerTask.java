/*
 * Timer task that does no UI work itself: each run only posts an empty message with code 1 to the
 * menu's handler, which TTSMessageHandler turns into a refreshCloseTime call.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.TimerTask;

class TTSRefreshTimerTask extends TimerTask
{
  final QDReaderTTSPlayMenu menu;
  
  TTSRefreshTimerTask(QDReaderTTSPlayMenu paramQDReaderTTSPlayMenu)
  {
    menu = paramQDReaderTTSPlayMenu;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    menu.handler.sendEmptyMessage(1);
  }
}
