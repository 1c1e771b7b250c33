/*
 * Clickable span for a mention inside a QDMessageTextView. A click passes the span's stored link
 * text to the view's OnMessageLinkListener.onMentionClick, and the span draws in a fixed color.
 */
package com.jaltelio.QDReader.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MentionSpan
  extends ClickableSpan
{
  final QDMessageTextView messageView;
  private String linkText;
  
  MentionSpan(QDMessageTextView messageView, String linkText)
  {
    super();
    this.messageView = messageView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.linkText = linkText;
  }
  
  public void onClick(View paramView)
  {
    // If no listener is set, the click does nothing.
    if (this.messageView.listener != null) {
      this.messageView.listener.onMentionClick(this.linkText);
    }
  }
  
  public void updateDrawState(TextPaint paramTextPaint)
  {
    // super is not called, so ClickableSpan's link color and underline are not applied; only this
    // fixed color is set.
    paramTextPaint.setColor(-9467713);
  }
}
