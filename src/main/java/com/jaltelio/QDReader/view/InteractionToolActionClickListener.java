/*
 * Runs the main action of the interaction tool content view when its button is tapped. Users who
 * are not logged in are sent to login. Logged-in users get donate, vote or recommend for the
 * view's type 1, 2 or 3.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionToolActionClickListener
  implements View.OnClickListener
{
  final InteractionToolContentView contentView;

  InteractionToolActionClickListener(InteractionToolContentView paramInteractionToolContentView)
  {
    this.contentView = paramInteractionToolContentView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!this.contentView.activity.checkLoginState())
    {
      this.contentView.activity.openLoginActivity();
    }
    else
    {
      switch (this.contentView.type)
      {
      case 1: 
        this.contentView.donate();
        break;
      case 2: 
        this.contentView.vote();
        break;
      case 3: 
        this.contentView.recommend();
        break;
      // Any other type does nothing.
      default: 
        break;
      }
    }
  }
}
