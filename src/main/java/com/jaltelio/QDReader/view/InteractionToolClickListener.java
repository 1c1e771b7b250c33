package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionToolClickListener
  implements View.OnClickListener
{
  final InteractionToolContentView contentView;

  InteractionToolClickListener(InteractionToolContentView paramInteractionToolContentView)
  {
    this.contentView = paramInteractionToolContentView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // pageState 1 opens login. 2 asks the listener to retry, or does nothing if none is set. Any
    // other value opens the action URL.
    if (this.contentView.pageState == 1) {
      this.contentView.activity.openLoginActivity();
    } else if (this.contentView.pageState == 2) {
      if (this.contentView.callback != null) {
        this.contentView.callback.onRetry();
      }
    } else {
      this.contentView.openUrl(true);
    }
  }
}
