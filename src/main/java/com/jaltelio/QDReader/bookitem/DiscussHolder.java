/*
 * Binds one discussion message that carries a hongBao title into a row, building on the avatar,
 * level, time and content views from DiscussItemHolder. The type passed in picks the layout
 * variant: type 0 is the user's own message, which has an edit view, and any other type shows the
 * sender's name and a name tag. bind fans out to helpers that set the name, avatar, title, status
 * label and icon, subtitle and background, and click handlers. It then hands the time to the
 * listener and binds the level. The type must be set before initViews runs, since initViews and
 * every bind helper branch on it.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.components.entity.FansPermission;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.RoundRectDrawable;

public class DiscussHolder
  extends DiscussItemHolder
{
  private TextView contentView;
  private RelativeLayout contentBg;
  private ImageView imgTopIcon;
  private TextView nameTagView;
  private TextView nameView;
  private TextView replyView;
  private TextView tvEdit;
  private TextView tvTime;
  
  public DiscussHolder(Context context, View view, int type, DiscussItemListener listener)
  {
    super(context, view, listener);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // Must come before initViews below: the field starts at 1 in DiscussItemHolder, so without
    // this line a type 0 holder would look up the name views instead of the edit view.
    this.type = type;
    this.contentView = ((TextView)view.findViewById(2131362589));
    this.imgTopIcon = ((ImageView)view.findViewById(2131362595));
    this.tvTime = ((TextView)view.findViewById(2131362596));
    this.replyView = ((TextView)view.findViewById(2131362597));
    this.contentBg = ((RelativeLayout)view.findViewById(2131362594));
    initViews();
  }
  
  /**
   * For own messages only the edit view gets a listener, because nameView and nameTagView are
   * never looked up for type 0 and would be null. For others the tag is VISIBLE when
   * FansPermission.isReadablePower accepts the power type, else GONE.
   */
  private void bindName(ChatMessage chatMessage)
  {
    if (isSelf())
    {
      this.tvEdit.setOnClickListener(new ActionClickListener(this, chatMessage));
    }
    else
    {
      this.nameView.setText(chatMessage.userName);
      if (FansPermission.isReadablePower(chatMessage.powerType)) {
        this.nameTagView.setVisibility(View.VISIBLE);
      } else {
        this.nameTagView.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Picks a label and icon for hongBaoType 0, 1 or 2, and each icon pair is chosen by whether the
   * status text is empty. Any other value sets neither view, so both keep what the previous bind
   * gave them.
   */
  private void bindStatus(ChatMessage chatMessage)
  {
    if (chatMessage.hongBaoType == 0)
    {
      this.tvTime.setText(2131166032);
      this.imgTopIcon.setImageResource(TextUtils.isEmpty(chatMessage.getStatusText()) ? 2130837814 : 2130837815);
    }
    else if (chatMessage.hongBaoType == 1)
    {
      this.tvTime.setText(2131166578);
      this.imgTopIcon.setImageResource(TextUtils.isEmpty(chatMessage.getStatusText()) ? 2130837812 : 2130837813);
    }
    else if (chatMessage.hongBaoType == 2)
    {
      this.tvTime.setText(2131166403);
      this.imgTopIcon.setImageResource(TextUtils.isEmpty(chatMessage.getStatusText()) ? 2130837816 : 2130837817);
    }
  }
  
  /**
   * A non-empty status text shows the reply view with that text and uses one background and text
   * color. An empty one hides the reply view with INVISIBLE, which keeps its space, and uses the
   * other pair. Within each branch the background also differs for own messages.
   */
  private void bindSubtitle(ChatMessage chatMessage)
  {
    if (!TextUtils.isEmpty(chatMessage.getStatusText()))
    {
      this.replyView.setVisibility(View.VISIBLE);
      this.replyView.setText(chatMessage.getStatusText());
      this.contentBg.setBackgroundDrawable(this.activity.getResources().getDrawable(isSelf() ? 2130837636 : 2130837635));
      this.contentView.setTextColor(this.activity.getResources().getColor(2131296383));
    }
    else
    {
      this.replyView.setVisibility(View.INVISIBLE);
      this.contentBg.setBackgroundDrawable(this.activity.getResources().getDrawable(isSelf() ? 2130837639 : 2130837637));
      this.contentView.setTextColor(this.activity.getResources().getColor(2131296534));
    }
  }
  
  private boolean isSelf()
  {
    return this.type == 0;
  }
  
  /**
   * A null message leaves the row as it was; otherwise name, avatar, text, status, subtitle,
   * clicks, time and level are set in turn.
   */
  public void bind(ChatMessage chatMessage)
  {
    if (chatMessage != null)
    {
      bindName(chatMessage);
      String headUrl;
      if (isSelf()) {
        headUrl = QDUserManager.getInstance().getHeadImageUrl();
      } else {
        headUrl = chatMessage.headImg;
      }
      // An empty URL skips the load, so the avatar is not updated for this message.
      if (!StringUtils.isEmpty(headUrl)) {
        this.avatarImage.setImageUrl(headUrl);
      }
      this.contentView.setText(chatMessage.hongBaoTitle);
      bindStatus(chatMessage);
      bindSubtitle(chatMessage);
      // New listeners are created on every bind, so clicks act on the message now shown rather
      // than on one bound earlier to the same row.
      bindClicks(chatMessage);
      // Formatting the time is left to the listener, which gets the time view and the message's
      // timeSpan.
      this.listener.onTimeBound(this.timeView, chatMessage.timeSpan);
      bindLevel(this.levelView, chatMessage.level, chatMessage.fansLevel);
    }
  }
  
  /**
   * A click opens the hongBao by id through the activity's discuss view. A long click reports the
   * show statistic and opens the dialog helper's dialog anchored on contentLayout.
   */
  private void bindClicks(ChatMessage chatMessage)
  {
    this.contentLayout.setOnClickListener(new ItemClickListener(this, chatMessage));
    this.contentLayout.setOnLongClickListener(new ItemLongClickListener(this, chatMessage));
  }
  
  /**
   * Looks up only the views this layout variant has: own-message rows get tvEdit and return early,
   * and other rows get the name view and the name tag.
   */
  private void initViews()
  {
    if (isSelf())
    {
      this.tvEdit = ((TextView)this.itemView.findViewById(2131362005));
      return;
    }
    this.nameView = ((TextView)this.itemView.findViewById(2131362593));
    this.nameTagView = ((TextView)this.itemView.findViewById(2131362592));
    // The tag's RoundRectDrawable gets a color and two sizes, 1 dp and 8 dp, converted to pixels
    // for this activity's density.
    this.nameTagView.setBackgroundDrawable(new RoundRectDrawable(this.activity.getResources().getColor(2131296351), DensityUtil.dpToPx(this.activity, 1.0F), DensityUtil.dpToPx(this.activity, 8.0F)));
  }
}
