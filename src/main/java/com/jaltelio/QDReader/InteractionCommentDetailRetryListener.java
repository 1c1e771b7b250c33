/*
 * Retry hook for the comment detail list: when its OnRefreshListener fires, the activity's
 * applyTheme method runs. No paging fields are reset here, unlike the swipe refresh listener.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnRefreshListener;

class InteractionCommentDetailRetryListener implements OnRefreshListener {
  final InteractionCommentDetailActivity activity;

  InteractionCommentDetailRetryListener(InteractionCommentDetailActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onRefresh() {
    activity.applyTheme();
  }
}
