/*
 * Forwards two counter changes to the book activity's adapter: onFanValueChanged stores its value
 * in pendingCount and onTicketChanged stores its value in newCount, and each is followed by a full
 * notifyDataSetChanged. Both do nothing while the adapter is null, so values arriving before it
 * exists are dropped.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.TicketValueListener;

class InteractionColorSelectListener implements TicketValueListener {
  final InteractionBookActivity activity;

  InteractionColorSelectListener(InteractionBookActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onFanValueChanged(int fan) {
    if (activity.adapter != null) {
      activity.adapter.pendingCount = fan;
      activity.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onTicketChanged(int ticket) {
    if (activity.adapter != null) {
      activity.adapter.newCount = ticket;
      activity.adapter.notifyDataSetChanged();
    }
  }
}
