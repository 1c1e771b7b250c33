/*
 * Reloads the page when the user pulls down on the refresh layout, which
 * QDBrowserActivity.onCreate sets up.
 */
package com.jaltelio.QDReader.webview;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class WebViewRefreshListener
  implements OnRefreshListener
{
  final QDBrowserActivity activity;
  
  WebViewRefreshListener(QDBrowserActivity paramQDBrowserActivity)
  {
    this.activity = paramQDBrowserActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onRefresh()
  {
    // Unlike ServiceRefreshCallback, this reloads without checking whether a load is already
    // running.
    this.activity.webView.reload();
  }
}
