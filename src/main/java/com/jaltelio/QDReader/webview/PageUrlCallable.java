package com.jaltelio.QDReader.webview;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Callable;

/**
 * Callable for QDBrowserActivity.isAppPage: the URL of the page now in the activity's web view.
 */
class PageUrlCallable
  implements Callable<String>
{
  final QDBrowserActivity activity;

  PageUrlCallable(QDBrowserActivity paramQDBrowserActivity)
  {
    this.activity = paramQDBrowserActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public String call()
  {
    return this.activity.webView.getUrl();
  }
}
