/*
 * Handles a tap on a reply control in the comment detail screen. A non-null infoJson always wins
 * and is shown as a prompt dialog. Otherwise the editor opens only when the comment exists and its
 * data has loaded, and any other view id does nothing.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.util.UiTextUtil;

class InteractionCommentDetailClickListener implements View.OnClickListener {
  final InteractionCommentDetailActivity activity;

  InteractionCommentDetailClickListener(InteractionCommentDetailActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case 2131362711:
      case 2131362712:
        if (activity.infoJson != null) {
          UiTextUtil.showPromptDialog(activity, activity.infoJson);
        } else if (!(activity.comment == null || !activity.dataLoaded)) {
          // The plain view tag must hold a ForumPost; a postId of 0 leaves out nickName, so the
          // editor then receives only bookId and reviewId.
          ForumPost item = (ForumPost) view.getTag();
          Intent intent = new Intent(activity, InteractionEditActivity.class);
          intent.putExtra("bookId", activity.bookId);
          // In this branch reviewId comes from the activity's top comment, not from the tapped
          // item.
          intent.putExtra("reviewId", activity.comment.id);
          if (item.postId != 0) {
            intent.putExtra("nickName", item.userName);
          }
          activity.startActivityForResult(intent, 2001);
          StatReporter.reportPage("", false, new StatEvent(20161017, String.valueOf(activity.bookId)));
        }
      default:
    }
  }
}
