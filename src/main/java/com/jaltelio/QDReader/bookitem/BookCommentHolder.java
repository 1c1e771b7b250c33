/*
 * Holds the views of one comment row and owns a FollowItemDialog for acting on it. A long press
 * goes to BookCommentLongClickListener, which checks userId and canDelete on this holder and, if
 * either allows it, calls showActionDialog with the row's id and title text. The dialog then
 * reports through the OnConfirmListener passed to the constructor.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.FollowItemDialog;
import com.jaltelio.QDReader.view.dialog.OnConfirmListener;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;

public class BookCommentHolder extends ItemViewHolder {
  private View itemView;
  private Context context;
  private FollowItemDialog actionDialog;
  public QDImageView avatarView;
  public TextView authorView;
  public TextView timeView;
  public TextView titleView;
  public QDMessageTextView contentView4;
  public TextView idView;
  /**
   * Author id of the comment, compared with the signed-in user's id on long press; it stays 0
   * until setUserId runs.
   */
  public long userId;
  boolean canDelete = false;

  public BookCommentHolder(View itemView, Context context, OnConfirmListener listener){
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.context = context;
    avatarView = (QDImageView)itemView.findViewById(R.id.avatar);
    titleView = (TextView)itemView.findViewById(R.id.item_title);
    timeView = (TextView)itemView.findViewById(R.id.list_subtitle);
    authorView = (TextView)itemView.findViewById(R.id.title);
    contentView4 = (QDMessageTextView)itemView.findViewById(R.id.content1);
    idView = (TextView)itemView.findViewById(R.id.item_id);
    this.itemView = itemView;

    // The listener keeps a reference to this holder, so later userId and canDelete changes take
    // effect without registering it again.
    this.itemView.setOnLongClickListener(new BookCommentLongClickListener(this));
    // One dialog per holder, reused for every comment bound to it; showActionDialog overwrites its
    // id, name and user on each call.
    actionDialog = new FollowItemDialog(context);
    actionDialog.setCallback(listener);
  }

  public void setUserId(long _userId) {
    userId = _userId;
  }

  public void setCanDelete(boolean flag) {
    canDelete = flag;
  }

  void showActionDialog(long id ,String title){
    if (actionDialog != null) {
      actionDialog.setItemId(id);
      actionDialog.setItemName(title);
      actionDialog.setUserId(userId);
      actionDialog.show();
    }
  }
}
