/*
 * Reloads the browser page when BaseActivity's network listener, supplied by getNetworkListener,
 * reports a refresh.
 */
package com.jaltelio.QDReader.webview;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.RefreshListener;

class ServiceRefreshCallback implements RefreshListener
{
  final QDBrowserActivity activity;
  
  ServiceRefreshCallback(QDBrowserActivity paramQDBrowserActivity)
  {
    this.activity = paramQDBrowserActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onRefresh()
  {
    // Skips the refresh when the views are gone, a load is already running or the refresh layout
    // is hidden, so repeated callbacks do not stack reloads.
    if ((this.activity.refreshLayout == null) || (this.activity.webView == null) || (this.activity.refreshLayout.getIsLoading()) || (this.activity.refreshLayout.getVisibility() != View.VISIBLE)) {
      return;
    }
    // The spinner is shown before the reload starts.
    this.activity.refreshLayout.setRefreshing(true);
    this.activity.webView.reload();
  }
}
