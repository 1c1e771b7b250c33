/*
 * Back control for the edit screen: with an empty input it finishes the activity at once,
 * otherwise it calls showDiscardDialog instead of closing. InteractionEditDiscardListener is a
 * dialog listener that clears the text and closes the screen.
 */
package com.jaltelio.QDReader;

import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionEditBackListener implements View.OnClickListener {
  final InteractionEditActivity activity;

  InteractionEditBackListener(InteractionEditActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view) {
    if (TextUtils.isEmpty(activity.inputEdit.getText().toString())) {
      activity.finish();
    } else {
      activity.showDiscardDialog();
    }
  }
}
