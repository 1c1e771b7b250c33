package com.jaltelio.QDReader.webview;

import android.support.v4.widget.bd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class WebViewRefreshListener
  implements bd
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
  public void a()
  {
    this.activity.webView.reload();
  }
}
