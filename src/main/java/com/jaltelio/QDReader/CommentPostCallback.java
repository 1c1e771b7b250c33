/*
 * Handles the server's reply after a comment is posted on the book-list comments screen. On
 * failure it re-enables submitting and shows the server's message, or a fixed string when that
 * message is empty. On success it reports a qd_Q27 page event and clears the input box. It then
 * closes the keyboard and the emoji panel, raises the owner's commentCount by one and redraws the
 * count.
 */
package com.jaltelio.QDReader;

import android.view.View;
import com.jaltelio.QDReader.components.api.ObjectCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class CommentPostCallback
  implements ObjectCallback
{
  final QDRecomBooksCommentsActivity owner;
  
  CommentPostCallback(QDRecomBooksCommentsActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFailure(String message)
  {
    // The submit button is re-enabled before any message is checked, so the user can retry after
    // every failure.
    this.owner.enableSubmitButton();
    if (StringUtils.isEmpty(message))
    {
      QDToast.Show(this.owner.getApplicationContext(), this.owner.getString(2131165618), 1);
      return;
    }
    QDToast.Show(this.owner.getApplicationContext(), message, 1);
  }
  
  @Override
  public void onSuccess(String message, JSONObject json)
  {
    // The stat event carries the owner's bookListId as a string, so the report is tied to the list
    // being commented on.
    StatReporter.reportPage("qd_Q27", false, new StatEvent(20161023, String.valueOf(this.owner.bookListId)));
    this.owner.inputEditText.setText("");
    this.owner.setSubmitState(false);
    this.owner.inputMethodManager.hideSoftInputFromWindow(this.owner.inputEditText.getWindowToken(), 0);
    // The emoji panel is hidden only when it is currently shown.
    if (this.owner.emojiView.getVisibility() == View.VISIBLE) {
      this.owner.hideEmojiPanel();
    }
    // The count is raised locally by one, and updateCommentCount shows the new value.
    this.owner.commentCount = this.owner.commentCount + 1;
    this.owner.updateCommentCount();
    this.owner.setStatusBarTranslucent(false);
    QDToast.Show(this.owner.getApplicationContext(), this.owner.getString(2131165617), 1);
  }
}
