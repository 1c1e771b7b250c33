/*
 * Runnable that opens the emoji panel: it starts the activity's inputAnimation on emojiView, makes
 * the panel visible, then sets a tag and an icon on the toggle. With that non-null tag, the next
 * tap on InteractionEditToggleListener restores the keyboard and hides the panel.
 */
package com.jaltelio.QDReader;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionEditAnimationRunnable implements Runnable {
  final InteractionEditActivity activity;

  InteractionEditAnimationRunnable(InteractionEditActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void run() {
    activity.emojiView.startAnimation(activity.inputAnimation);
    activity.emojiView.setVisibility(View.VISIBLE);
    activity.emojiToggle.setTag(Integer.valueOf(2131362577));
    activity.emojiToggle.setImageResource(2130837758);
  }
}
