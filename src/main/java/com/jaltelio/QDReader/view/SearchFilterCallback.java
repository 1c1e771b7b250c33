/*
 * Rebuilds the search filter URL when a filter dialog action fires. It joins the keyword dialog's
 * order parameter with the filter dialog's condition and updates the keyword tab label. If
 * changedListener is set, it passes Urls.getSearchFilterUrl of the combined query to it.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SearchFilterCallback
  implements com.jaltelio.QDReader.view.dialog.OnActionListener
{
  final QDSearchFilterToolBar toolBar;
  
  SearchFilterCallback(QDSearchFilterToolBar paramQDSearchFilterToolBar)
  {
    this.toolBar = paramQDSearchFilterToolBar;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onAction()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    String condition = this.toolBar.filterDialog.getCondition();
    String orderParam = this.toolBar.keywordDialog.getOrderParam();
    if ((orderParam != null) && (orderParam.length() > 0)) {
      localStringBuffer.append(orderParam);
    }
    if ((condition != null) && (condition.length() > 0)) {
      localStringBuffer.append(condition);
    }
    this.toolBar.keywordTab.setText(this.toolBar.keywordDialog.getOrderName());
    if (this.toolBar.changedListener != null) {
      // The query starts with "type=" and the SettingSiteTypeId setting (default "0"). The order
      // and condition strings follow directly, with nothing inserted between them.
      this.toolBar.changedListener.onFilterChanged(Urls.getSearchFilterUrl("type=" + QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0") + localStringBuffer.toString()));
    }
  }
}
