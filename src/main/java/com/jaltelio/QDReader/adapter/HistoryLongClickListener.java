/*
 * On a long press of a history row, it opens the adapter's action dialog for the section stored in
 * the view's tag. It returns true so the long press is consumed.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HistoryLongClickListener
        implements View.OnLongClickListener
{
  final BrowserHistoryAdapter adapter;

  HistoryLongClickListener(BrowserHistoryAdapter paramBrowserHistoryAdapter)
  {
    this.adapter = paramBrowserHistoryAdapter;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public boolean onLongClick(View paramView)
  {
    this.adapter.showActionDialog((BookShelfSection)paramView.getTag());
    return true;
  }
}
