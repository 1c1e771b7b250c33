/*
 * Retry hook for the book interaction list: when its OnRefreshListener fires, it calls
 * loadNextPage on the activity and leaves pageIndex as it is, whereas the swipe refresh listener
 * resets it to 1.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnRefreshListener;

class InteractionRetryListener implements OnRefreshListener {
  final InteractionBookActivity activity;

  InteractionRetryListener(InteractionBookActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onRefresh() {
    activity.loadNextPage();
  }
}
