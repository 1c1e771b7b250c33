/*
 * Binds a shortened quote of a message into a row through a TextViewForDisHB and keeps the time
 * view hidden. Each bind gives the view a callback that opens the message's hongBao through the
 * activity's discuss view.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.TextViewForDisHB;

public class QuoteHolder
  extends RecyclerView.ViewHolder
{
  DiscussAreaActivity activity;
  TextView timeView;
  TextViewForDisHB contentView;
  
  public QuoteHolder(Context context, View view)
  {
    super(view);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // The context must be a DiscussAreaActivity; the click callback reaches the discuss view
    // through this field.
    this.activity = ((DiscussAreaActivity)context);
    this.timeView = ((TextView)view.findViewById(2131362587));
    this.timeView.setVisibility(View.GONE);
    this.contentView = ((TextViewForDisHB)view.findViewById(2131362589));
  }
  
  public void bind(ChatMessage chatMessage)
  {
    if (chatMessage != null)
    {
      String content = chatMessage.message;
      // long messages keep their first 9 and last 10 characters
      if (chatMessage.message.length() > 19) {
        // For example, a 25-character message gives characters 0 to 8, then "...", then characters
        // 15 to 24, 22 characters in all. A message of 19 or fewer characters is shown whole, and
        // a null message makes length() throw.
        content = chatMessage.message.substring(0, 9) + "..." + chatMessage.message.substring(chatMessage.message.length() - 10, chatMessage.message.length());
      }
      this.contentView.setContent(content);
      // Type 3 messages have all compound drawables removed; other types leave the view's
      // drawables untouched.
      if (chatMessage.type == 3) {
        this.contentView.setCompoundDrawables(null, null, null, null);
      }
      this.contentView.setListener(new QuoteClickListener(this, chatMessage));
    }
  }
}
