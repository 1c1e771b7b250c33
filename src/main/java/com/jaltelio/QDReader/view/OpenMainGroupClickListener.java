/*
 * Opens MainGroupActivity from the refresh view's activity on click, passing MainScreen=1 as an
 * int extra. The current activity is not finished, so it stays on the back stack.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class OpenMainGroupClickListener
  implements View.OnClickListener
{
  final QDRefreshRecyclerView refreshView;
  
  OpenMainGroupClickListener(QDRefreshRecyclerView paramQDRefreshRecyclerView)
  {
    this.refreshView = paramQDRefreshRecyclerView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.refreshView.activity, MainGroupActivity.class);
    // The extra is an int, so the receiving screen must read it with getIntExtra.
    localIntent.putExtra("MainScreen", 1);
    this.refreshView.activity.startActivity(localIntent);
  }
}
