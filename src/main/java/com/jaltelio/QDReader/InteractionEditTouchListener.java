/*
 * Touch listener for the input field: on finger lift it asks the parent not to intercept the
 * touch, marks the emoji view as edit-touched, and hides the emoji panel. Returning false lets the
 * field still handle the touch itself.
 */
package com.jaltelio.QDReader;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionEditTouchListener implements View.OnTouchListener {
  final InteractionEditActivity activity;

  InteractionEditTouchListener(InteractionEditActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      v.getParent().requestDisallowInterceptTouchEvent(true);
      activity.emojiView.setEditTouched(true);
      activity.hideEmojiPanel();
    }
    return false;
  }
}
