/*
 * Handles the reply to an un-collect vote sent by RecomBookListHolder. Both outcomes clear
 * collectPending so the icon accepts taps again. On success it shows the uncollected icon, sets
 * collectStatus to 0 and lowers the count by one, then mirrors both into bookListInfo when that is
 * set.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ObjectCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class CancelCollectCallback implements ObjectCallback {
  final RecomBookListHolder owner;
  CancelCollectCallback (RecomBookListHolder holder) {
    owner = holder;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onFailure(String s) {
    QDToast.Show(owner.activity,
      s,
      1);
    owner.collectPending = false;
  }

  @Override
  public void onSuccess(String s, JSONObject jsonObject) {
    owner.collectPending = false;
    owner.collectIcon.setImageResource(R.drawable.ic_book_like);
    owner.collectStatus = 0;
    owner.collectCount--;
    if (owner.bookListInfo != null) {
      owner.bookListInfo.groupType = 0;
      // parentId holds the collect count here; for example, a count of 12 becomes 11, and 11 is
      // written to parentId and shown in the label.
      owner.bookListInfo.parentId = owner.collectCount;
    }
    owner.countView.setText(owner.collectCount + owner.activity.getString(R.string.sub_like));
  }
}
