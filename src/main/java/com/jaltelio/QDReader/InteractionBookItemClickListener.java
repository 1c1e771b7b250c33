/*
 * Handles taps on a comment row's controls. The row position is read from a keyed tag on the view,
 * the ForumPost at that position is fetched, and the view id decides between opening the comment
 * detail screen and opening the reply editor. Both screens are started for result with request
 * code 2001. Any exception, including a missing tag or an out-of-range position, is logged and the
 * tap is ignored.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.util.UiTextUtil;

class InteractionBookItemClickListener implements View.OnClickListener {
  final InteractionBookActivity activity;

  InteractionBookItemClickListener(InteractionBookActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view) {
    try {
      Intent intent;
      // The position is read from a keyed tag, not the plain tag, so the view must hold an Integer
      // under that key.
      ForumPost item = activity.commentList.get(((Integer) view.getTag(2131361805)).intValue());
      switch (view.getId()) {
        case 2131362707:
          intent = new Intent(activity, InteractionCommentDetailActivity.class);
          intent.putExtra("bookId", activity.bookId);
          intent.putExtra("commentItem", item);
          activity.startActivityForResult(intent, 2001);
          return;
        case 2131362711:
        case 2131362712:
          // A non-null infoJson takes priority: the prompt dialog is shown and no editor opens.
          // With no prompt and hasCommented false, the tap does nothing.
          if (activity.infoJson != null) {
            UiTextUtil.showPromptDialog(activity, activity.infoJson);
            return;
          } else if (activity.hasCommented) {
              intent = new Intent(activity, InteractionEditActivity.class);
              intent.putExtra("bookId", activity.bookId);
              // The editor receives the comment's id as reviewId; InteractionEditActionListener
              // sends a review comment when reviewId is above zero.
              intent.putExtra("reviewId", item.id);
              intent.putExtra("nickName", item.userName);
              activity.startActivityForResult(intent, 2001);
              StatReporter.reportPage("", false, new StatEvent(20161017, String.valueOf(activity.bookId)));
              return;
          } else {
            return;
          }
        default:
          return;
      }
    } catch (Exception e) {
      QDLog.exception(e);
    }
  }
}
