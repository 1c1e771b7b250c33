/*
 * Binds a plain text discussion message into a row, building on DiscussItemHolder's shared views.
 * Type 0 rows are the user's own messages and carry a progress bar and an image view; other rows
 * carry the sender's name and a name tag. bind sets the avatar and text, picks background and text
 * color by the message's hasBlock flag, then binds status, time and level. For own messages,
 * sessionId 0 with enabled shows the progress bar. sessionId 0 without enabled shows the image,
 * and a click on it or on the text sends the message through the activity.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.components.entity.FansPermission;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;
import com.jaltelio.QDReader.widget.RoundRectDrawable;
import com.jaltelio.QDReader.core.text.DensityUtil;

public class ImageDiscussHolder
  extends DiscussItemHolder
{
  private QDMessageTextView contentText;
  private QDImageView imageView;
  private TextView nameTagView;
  private TextView nameView;
  private ProgressBar progressBar;
  
  public ImageDiscussHolder(Context context, View view, int type, DiscussItemListener listener)
  {
    super(context, view, listener);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // Must precede initViews, which picks the views to look up by isSelf; the inherited default is
    // 1.
    this.type = type;
    this.contentText = ((QDMessageTextView)view.findViewById(2131362589));
    initViews();
  }
  
  private boolean isSelf()
  {
    return this.type == 0;
  }
  
  /**
   * The bar is VISIBLE only for sessionId 0 with enabled true. For example, sessionId 0 with
   * enabled false, or any non-zero sessionId, gives INVISIBLE, which keeps the bar's layout space.
   */
  private void setProgressVisible(int sessionId, boolean enabled)
  {
    if ((sessionId == 0) && (enabled))
    {
      this.progressBar.setVisibility(View.VISIBLE);
      return;
    }
    this.progressBar.setVisibility(View.INVISIBLE);
  }
  
  /**
   * Returns one of four drawable ids, chosen first by the blocked flag and then by whether the row
   * is the user's own.
   */
  private int backgroundFor(boolean blocked)
  {
    if (blocked)
    {
      if (isSelf()) {
        return 2130837632;
      }
      return 2130837628;
    }
    if (isSelf()) {
      return 2130837631;
    }
    return 2130837627;
  }
  
  /**
   * A null message leaves the row unchanged.
   */
  public void bind(ChatMessage chatMessage)
  {
    if (chatMessage != null)
    {
      String headUrl;
      if (isSelf()) {
        headUrl = QDUserManager.getInstance().getHeadImageUrl();
      } else {
        headUrl = chatMessage.headImg;
      }
      if (!StringUtils.isEmpty(headUrl)) {
        this.avatarImage.setImageUrl(headUrl);
      }
      this.contentText.setPlainText(chatMessage.message, true);
      // setBackgroundResource resets the padding, so it is restored afterwards
      int paddingLeft = this.contentLayout.getPaddingLeft();
      int paddingTop = this.contentLayout.getPaddingTop();
      int paddingRight = this.contentLayout.getPaddingRight();
      int paddingBottom = this.contentLayout.getPaddingBottom();
      this.contentLayout.setBackgroundResource(backgroundFor(chatMessage.hasBlock));
      // Blocked messages get a null long-click listener, which replaces any listener set by an
      // earlier bind of this row.
      this.contentLayout.setOnLongClickListener(createLongClickListener(chatMessage));
      this.contentText.setTextColor(textColorFor(chatMessage.hasBlock));
      this.contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
      // bindStatus uses only the views initViews looked up for this row's type.
      bindStatus(chatMessage);
      this.listener.onTimeBound(this.timeView, chatMessage.timeSpan);
      bindLevel(this.levelView, chatMessage.level, chatMessage.fansLevel);
    }
  }
  
  /**
   * Returns null for a null or blocked message, so a long press on blocked content opens no
   * dialog.
   */
  private View.OnLongClickListener createLongClickListener(ChatMessage chatMessage)
  {
    if ((chatMessage != null) && (!chatMessage.hasBlock)) {
      return new ImageLongClickListener(this, chatMessage);
    }
    return null;
  }
  
  /**
   * Shows the image and routes clicks on both the image and the text to onImageClick with this
   * message.
   */
  private void bindImageActions(ChatMessage chatMessage)
  {
    this.imageView.setVisibility(View.VISIBLE);
    this.imageView.setOnClickListener(new ImageClickListener(this, chatMessage));
    this.contentText.setOnClickListener(new ImageTextClickListener(this, chatMessage));
  }
  
  private void bindStatus(ChatMessage chatMessage)
  {
    if (isSelf())
    {
      setProgressVisible(chatMessage.sessionId, chatMessage.enabled);
      // The image and its click actions appear only when sessionId is 0 and enabled is false; in
      // every other state the image is hidden with INVISIBLE.
      if ((chatMessage.sessionId == 0) && (!chatMessage.enabled))
      {
        bindImageActions(chatMessage);
        return;
      }
      this.imageView.setVisibility(View.INVISIBLE);
      return;
    }
    // Other users' rows show the name, and the tag is VISIBLE only when
    // FansPermission.isReadablePower accepts the power type.
    this.nameView.setText(chatMessage.userName);
    if (FansPermission.isReadablePower(chatMessage.powerType))
    {
      this.nameTagView.setVisibility(View.VISIBLE);
      return;
    }
    this.nameTagView.setVisibility(View.GONE);
  }
  
  /**
   * The blocked check comes first, so a blocked message gets one color whether or not it is the
   * user's own. Unblocked own and unblocked other messages get different colors.
   */
  private int textColorFor(boolean blocked)
  {
    if (blocked) {
      return this.activity.getResources().getColor(2131296490);
    }
    if (isSelf()) {
      return this.activity.getResources().getColor(2131296534);
    }
    return this.activity.getResources().getColor(2131296381);
  }
  
  /**
   * Fields of the other variant stay null, so each use of progressBar, imageView, nameView or
   * nameTagView sits behind an isSelf check. The tag's rounded background is built from 1 dp and 8
   * dp converted to pixels.
   */
  private void initViews()
  {
    if (isSelf())
    {
      this.progressBar = ((ProgressBar)this.itemView.findViewById(2131362600));
      this.imageView = ((QDImageView)this.itemView.findViewById(2131362601));
      return;
    }
    this.nameView = ((TextView)this.itemView.findViewById(2131362593));
    this.nameTagView = ((TextView)this.itemView.findViewById(2131362592));
    this.nameTagView.setBackgroundDrawable(new RoundRectDrawable(this.activity.getResources().getColor(2131296351), DensityUtil.dpToPx(this.activity, 1.0F), DensityUtil.dpToPx(this.activity, 8.0F)));
  }
  
  /**
   * Rechecks sessionId 0 and not enabled when the click arrives, so a click after the message's
   * state has changed sends nothing.
   */
  final void onImageClick(ChatMessage chatMessage)
  {
    if ((chatMessage.sessionId == 0) && (!chatMessage.enabled)) {
      this.activity.sendMessage(chatMessage);
    }
  }
}
