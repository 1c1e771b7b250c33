/*
 * Opens the system Settings screen on click, using the android.settings.SETTINGS intent action
 * started from the refresh view's activity.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class OpenSettingsClickListener
  implements View.OnClickListener
{
  final QDRefreshRecyclerView refreshView;
  
  OpenSettingsClickListener(QDRefreshRecyclerView paramQDRefreshRecyclerView)
  {
    this.refreshView = paramQDRefreshRecyclerView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // No resolver check is made first; if nothing handles the action, startActivity throws
    // ActivityNotFoundException.
    this.refreshView.activity.startActivity(new Intent("android.settings.SETTINGS"));
  }
}
