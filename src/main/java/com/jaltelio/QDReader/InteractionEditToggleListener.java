/*
 * Switches between the soft keyboard and the emoji panel when the toggle is tapped. A null tag
 * hides the keyboard and shows the emoji panel. InteractionEditAnimationRunnable sets a tag when
 * the panel opens, and any non-null tag brings back focus and the keyboard and hides the panel.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionEditToggleListener implements View.OnClickListener {
  final InteractionEditActivity activity;

  InteractionEditToggleListener(InteractionEditActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getTag() == null) {
      activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
      activity.showEmojiPanel();
      return;
    }
    activity.inputEdit.requestFocus();
    activity.inputMethodManager.showSoftInput(activity.inputEdit, 0);
    activity.hideEmojiPanel();
  }
}
