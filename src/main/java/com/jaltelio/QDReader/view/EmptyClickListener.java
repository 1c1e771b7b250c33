/*
 * A click listener for QDSearchFilterToolBar whose onClick does nothing. Attaching it gives a view
 * a click handler with no effect, and it keeps the toolbar it was built with.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EmptyClickListener
  implements View.OnClickListener
{
  final QDSearchFilterToolBar toolBar;
  
  EmptyClickListener(QDSearchFilterToolBar paramQDSearchFilterToolBar)
  {
    this.toolBar = paramQDSearchFilterToolBar;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView) {}
}
