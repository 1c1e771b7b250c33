/*
 * Dialog button listener for the edit screen that empties the input field and then finishes the
 * activity. The which argument is ignored, so every button this listener is attached to discards
 * the text.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionEditDiscardListener implements DialogInterface.OnClickListener {
  final InteractionEditActivity activity;

  InteractionEditDiscardListener(InteractionEditActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.inputEdit.setText("");
    activity.finish();
  }
}
