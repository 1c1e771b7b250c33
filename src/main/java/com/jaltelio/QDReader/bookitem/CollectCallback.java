/*
 * Handles the reply to a collect vote from RecomBookListHolder and mirrors CancelCollectCallback.
 * Both paths clear collectPending. On success it shows the collected icon, sets collectStatus to 1
 * and raises the count, then reports the stat event captured at tap time and copies status and
 * count into bookListInfo if it is set.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ObjectCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class CollectCallback implements ObjectCallback {
  final RecomBookListHolder owner;
  final StatEvent statParams;
  CollectCallback (RecomBookListHolder holder, StatEvent statEvent) {
    owner = holder;
    statParams = statEvent;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onFailure(String s) {
    QDToast.Show(owner.activity, s, 1);
    owner.collectPending = false;
  }

  @Override
  public void onSuccess(String s, JSONObject jsonObject) {
    owner.collectPending = false;
    owner.collectIcon.setImageResource(R.drawable.ic_book_liked);
    owner.collectStatus = 1;
    owner.collectCount++;
    // The label is the number followed by the sub_like string; for example, a count of 7 becomes 8
    // and is shown as "8" plus that suffix.
    owner.countView.setText(owner.collectCount + owner.activity.getString(R.string.sub_like));
    StatReporter.reportPage("qd_Q05", false, statParams);
    if (owner.bookListInfo != null) {
      owner.bookListInfo.groupType = 1;
      owner.bookListInfo.parentId = owner.collectCount;
    }
  }
}
