/*
 * Swipe-to-refresh handler for MsgActivity that starts loading the latest messages.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgRefreshListener
  implements OnRefreshListener
{
  final MsgActivity activity;

  MsgRefreshListener(MsgActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onRefresh()
  {
    // Builds a new LoadLatestMsgTask for each refresh and runs it with the single argument 0.
    new LoadLatestMsgTask(this.activity).execute(new Integer[] { Integer.valueOf(0) });
  }
}
