/*
 * A Runnable that calls hide() on the global client message view when it runs, so hiding can be
 * posted or scheduled as a task.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgGlobalClientShowRunnable implements Runnable {
   final MsgGlobalClientView outer;

   MsgGlobalClientShowRunnable(MsgGlobalClientView paramMsgGlobalClientView) {
      this.outer = paramMsgGlobalClientView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void run() {
      this.outer.hide();
   }
}
