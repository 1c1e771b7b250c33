/*
 * Base RecyclerView holder for discussion rows. The constructor looks up the avatar, level, time
 * and content views shared by subclasses, makes the avatar circular with placeholders, and keeps
 * the hosting activity and a listener. Subclasses bind a ChatMessage into these views, use
 * bindLevel for the level badge and use reportShow to log a statistic event.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.view.TextViewForLevels;
import com.jaltelio.QDReader.widget.QDImageView;

public abstract class DiscussItemHolder
  extends RecyclerView.ViewHolder
{
  protected DiscussAreaActivity activity;
  protected QDImageView avatarImage;
  protected RelativeLayout contentLayout;
  protected TextViewForLevels levelView;
  protected DiscussItemListener listener;
  protected TextView timeView;
  /**
   * Defaults to 1; subclasses overwrite it, and their isSelf checks treat 0 as the user's own
   * message.
   */
  public int type = 1;
  
  public DiscussItemHolder(Context context, View view, DiscussItemListener listener)
  {
    super(view);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // The context must be a DiscussAreaActivity, otherwise this cast throws ClassCastException.
    this.activity = ((DiscussAreaActivity)context);
    this.listener = listener;
    this.avatarImage = ((QDImageView)view.findViewById(2131362590));
    this.avatarImage.setPlaceholders(2130838078, 2130838078);
    this.avatarImage.setCircle();
    this.levelView = ((TextViewForLevels)view.findViewById(2131362591));
    this.timeView = ((TextView)view.findViewById(2131362587));
    this.contentLayout = ((RelativeLayout)view.findViewById(2131362588));
  }
  
  /**
   * Shows the badge for levels -1 through 10 and hides it with GONE for any other level; a null
   * view is ignored.
   */
  protected void bindLevel(TextViewForLevels levels, int level, String levelText)
  {
    if (levels != null) {
      if ((level > -2) && (level < 11))
      {
        // The last bound level is cached in the view's tag, so level, text and colors are only
        // redone when the level changes. For example, binding level 5 onto a view tagged 5 skips
        // straight to making it visible, and a different levelText at the same level is then not
        // applied.
        if ((levels.getTag() == null) || (((Integer)levels.getTag()).intValue() != level))
        {
          levels.setLevel(1, level);
          String text = levelText;
          if (StringUtils.isEmpty(levelText)) {
            text = "";
          }
          levels.setText(text);
          // Only level -1 sets the custom background and text colors; nothing here resets them for
          // other levels.
          if (level == -1)
          {
            levels.setCustomColor(this.activity.getResources().getColor(2131296429));
            levels.setTextColor(this.activity.getResources().getColor(2131296430));
          }
          levels.setTag(Integer.valueOf(level));
        }
        levels.setVisibility(View.VISIBLE);
      }
      else
      {
        levels.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Reports page "qd_F58" with an event that carries the message's bookId as a string; a null
   * message reports nothing.
   */
  protected void reportShow(ChatMessage chatMessage)
  {
    if (chatMessage != null)
    {
      StatReporter.reportPage("qd_F58", false, new StatEvent(20161017, String.valueOf(chatMessage.bookId)));
    }
  }
}
