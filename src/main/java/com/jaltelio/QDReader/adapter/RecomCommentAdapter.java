/*
 * Shows CommentInfo entries as BookCommentHolder rows inside a load-more list. The constructor
 * needs a QDRecomBooksCommentsActivity as context and an OnConfirmListener, and passes both to
 * every holder it creates. Binding copies the author, time, device, text and ids into the holder.
 * Whether the row can be deleted comes from the activity.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.QDRecomBooksCommentsActivity;
import com.jaltelio.QDReader.components.entity.CommentInfo;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.view.dialog.OnConfirmListener;
import com.jaltelio.QDReader.bookitem.BookCommentHolder;

import java.util.List;

public class RecomCommentAdapter
  extends LoadMoreAdapter
{
  private OnConfirmListener callback;
  private QDRecomBooksCommentsActivity activity;
  private LayoutInflater layoutInflater;
  private List<CommentInfo> items;
  
  public RecomCommentAdapter(Context paramContext, OnConfirmListener paramOnConfirmListener)
  {
    super(paramContext);
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    // The cast throws ClassCastException for any other context type.
    this.activity = ((QDRecomBooksCommentsActivity)paramContext);
    this.layoutInflater = LayoutInflater.from(this.activity);
    this.callback = paramOnConfirmListener;
  }
  
  private CommentInfo checkViewType(int position)
  {
    if ((this.items != null) && (this.items.size() > 0)) {
      return this.items.get(position);
    }
    return null;
  }
  
  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
    // Null is returned only for a null or empty list, in which case the row stays unbound.
    CommentInfo localCommentInfo = checkViewType(position);
    if (localCommentInfo == null) {
      return;
    }
    BookCommentHolder holder = (BookCommentHolder)paramViewHolder;
    holder.avatarView.setImageUrl(localCommentInfo.headImageUrl);
    holder.avatarView.setCircle();
    holder.titleView.setText(localCommentInfo.nickName);
    holder.timeView.setText(StringUtils.formatTime(localCommentInfo.createTime));
    holder.authorView.setText(StringUtils.getDeviceName(localCommentInfo.deviceType));
    // Passes false as the second argument of setPlainText.
    holder.contentView4.setPlainText(localCommentInfo.content, false);
    holder.idView.setText(Long.toString(localCommentInfo.id));
    holder.setUserId(localCommentInfo.userId);
    // The delete flag is whatever the activity's applyTheme() returns, read again on every bind.
    holder.setCanDelete(this.activity.applyTheme());
  }
  
  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    // Inflated against the parent without attaching, so the parent's layout parameters apply to
    // the row.
    View view = this.layoutInflater.inflate(2130903301, paramViewGroup, false);
    return new BookCommentHolder(view, this.activity, this.callback);
  }
  
  @Override
  protected int getContentCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  public void setItems(List<CommentInfo> paramList)
  {
    this.items = paramList;
  }
}
