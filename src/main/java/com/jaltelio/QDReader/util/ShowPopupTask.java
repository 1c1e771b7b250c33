/*
 * Shows CheckInHelper's popup centered on its anchor view, or on the activity's decor view when
 * there is no anchor. It reads those fields when it runs rather than when it was posted.
 */
package com.jaltelio.QDReader.util;

import android.view.Gravity;
import android.widget.PopupWindow;

class ShowPopupTask implements Runnable {

  final CheckInHelper owner;
  final PopupWindow window;

  ShowPopupTask(final CheckInHelper checkInHelper, PopupWindow window) {
    owner = checkInHelper;
    this.window = window;
  }

  @Override public void run() {
    if (owner.anchorView != null) {
      window.showAtLocation(owner.anchorView, Gravity.CENTER, 0, 0);
    } else {
      window.showAtLocation(owner.activity.getWindow().getDecorView(),
          Gravity.CENTER, 0, 0);
    }
  }
}
