/*
 * Sends the edit screen's text when its send control is tapped: a positive reviewId sends a reply
 * to that review, while zero or a negative id sends a chapter comment. The book and detail screens
 * put a reviewId extra when they open the editor.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionEditActionListener implements View.OnClickListener {
  final InteractionEditActivity activity;

  InteractionEditActionListener(InteractionEditActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view) {
    if (activity.reviewId > 0) {
      activity.sendReviewComment();
    } else {
      activity.sendChapterComment();
    }
  }
}
