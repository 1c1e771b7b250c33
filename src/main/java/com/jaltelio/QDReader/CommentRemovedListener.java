/*
 * Runs after the user confirms removing a comment. It reports a qd_Q30 page event for the owner's
 * bookListId, then lowers the owner's commentCount by one and redraws it.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.dialog.OnConfirmListener;

class CommentRemovedListener
  implements OnConfirmListener
{
  final QDRecomBooksCommentsActivity owner;
  
  CommentRemovedListener(QDRecomBooksCommentsActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onConfirmed()
  {
    StatReporter.reportPage("qd_Q30", false, new StatEvent(20161023, String.valueOf(this.owner.bookListId)));
    // This is the reverse of the +1 that CommentPostCallback applies after a successful post.
    this.owner.commentCount = this.owner.commentCount - 1;
    this.owner.updateCommentCount();
    this.owner.setStatusBarTranslucent(false);
  }
}
