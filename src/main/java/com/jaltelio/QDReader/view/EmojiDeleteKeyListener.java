/*
 * Sends the hardware delete key to the emoji view. On the key-down of KEYCODE_DEL it calls
 * deleteEmoji(false) and returns that result as the consumed flag. Key-up and all other keys
 * return false, so normal handling goes on.
 */
package com.jaltelio.QDReader.view;

import android.view.KeyEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EmojiDeleteKeyListener implements View.OnKeyListener {
   final QDEmojiView outer;

   EmojiDeleteKeyListener(QDEmojiView paramQDEmojiView) {
      this.outer = paramQDEmojiView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public boolean onKey(View paramView, int keyCode, KeyEvent paramKeyEvent) {
      if ((keyCode == KeyEvent.KEYCODE_DEL) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
         return this.outer.deleteEmoji(false);
      return false;
   }
}
