/*
 * Click listener that reports the QDSuspendPanel's btnCenter with index 1 to the panel's
 * OnViewIndexClickListener.
 */
package com.jaltelio.QDReader.widget;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SuspendPanelMiddleClickListener
  implements View.OnClickListener
{
  final QDSuspendPanel panel;
  
  SuspendPanelMiddleClickListener(QDSuspendPanel paramQDSuspendPanel)
  {
    this.panel = paramQDSuspendPanel;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public void onClick(View paramView)
  {
    // The clicked view argument is not used; btnCenter is always reported, and nothing happens
    // when no listener is set.
    if (this.panel.listener != null) {
      this.panel.listener.onViewIndexClick(this.panel.btnCenter, 1);
    }
  }
}
