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
    // errorState 1 opens login. 2 asks the listener to retry, or does nothing if none is set. Any
    // other value reloads with true.
    if (this.contentView.errorState == 1) {
      this.contentView.activity.openLoginActivity();
    } else if (this.contentView.errorState == 2) {
      if (this.contentView.toolListener != null) {
        this.contentView.toolListener.onRetry();
      }
    } else {
      this.contentView.loadData(true);
    }
  }
}
