/*
 * Opens the content view's URL when the expand control is tapped. It passes false to openUrl,
 * where InteractionToolClickListener's default branch passes true.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionToolExpandClickListener
  implements View.OnClickListener
{
  final InteractionToolContentView contentView;

  InteractionToolExpandClickListener(InteractionToolContentView paramInteractionToolContentView)
  {
    this.contentView = paramInteractionToolContentView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.contentView.openUrl(false);
  }
}
