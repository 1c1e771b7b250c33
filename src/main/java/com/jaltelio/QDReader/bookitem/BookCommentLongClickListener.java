/*
 * Long-press handler for a comment row. It opens the owner's action dialog only when the signed-in
 * user wrote the comment or canDelete is set, and it consumes the press either way.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookCommentLongClickListener implements View.OnLongClickListener {
  final BookCommentHolder owner;
  BookCommentLongClickListener (BookCommentHolder holder) {
    owner = holder;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  @Override
  public boolean onLongClick(View v) {
    if(QDUserManager.getInstance().getUserId() == owner.userId || owner.canDelete) {
      // The id view's text must parse as a long; empty or non-numeric text makes parseLong throw
      // NumberFormatException.
      owner.showActionDialog(Long.parseLong(owner.idView.getText().toString())
        , owner.titleView.getText().toString());
    }
    return true;
  }
}
