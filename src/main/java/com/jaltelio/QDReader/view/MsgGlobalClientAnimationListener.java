/*
 * When an animation ends on the global client message view, asks the shared MessageCache singleton
 * to refresh. Animation start and repeat events are ignored.
 */
package com.jaltelio.QDReader.view;

import android.view.animation.Animation;

import com.jaltelio.QDReader.components.messagesync.MessageCache;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgGlobalClientAnimationListener implements Animation.AnimationListener {
   final MsgGlobalClientView outer;

   MsgGlobalClientAnimationListener(MsgGlobalClientView paramMsgGlobalClientView) {
      this.outer = paramMsgGlobalClientView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void onAnimationEnd(Animation paramAnimation) {
      // The refresh runs each time any animation this listener is attached to ends, including a
      // repeated one.
      MessageCache.getInstance().refresh();
   }

   @Override
   public void onAnimationRepeat(Animation paramAnimation) {
   }

   @Override
   public void onAnimationStart(Animation paramAnimation) {
   }
}
