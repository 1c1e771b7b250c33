/*
 * Fills the feedback forum from a loaded response: the JSON is logged, parsed into the forum, and
 * the adapter is then refreshed. A response without JSON changes nothing.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

class FeedBackLoadCallback
  extends QDHttpCallback
{
  final FeedBackForum forum;
  
  FeedBackLoadCallback(FeedBackForum forum)
  {
    super();
    this.forum = forum;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onSuccess(QDHttpResp resp)
  {
    super.onSuccess(resp);
    if (resp != null)
    {
      // Any exception from parsing or refreshing is caught and dropped, so a bad reply skips the
      // adapter refresh and no error reaches the caller.
      try
      {
        if (resp.hasJson())
        {
          QDLog.e(resp.getJson().toString());
          forum.parseResult(resp.getJson());
          forum.refreshAdapter();
        }
      }
      catch (Exception e) {}
    }
  }
}
