/*
 * Relays the results of the HongBao check started in PageController.onPageSeek to the controller's
 * load listener, when one is set. A page range change is passed on as onPagesLoaded with null
 * items, so the listener receives both kinds of report through one method.
 */
package com.jaltelio.QDReader.readerengine.page;

import com.jaltelio.QDReader.components.entity.HongBaoItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.PageLoadListener;

import java.util.ArrayList;

class PageListenerAdapter
  implements PageLoadListener
{
  final PageController owner;

  PageListenerAdapter(PageController controller)
  {
    this.owner = controller;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onPageRangeChanged(int start, int end)
  {
    if (this.owner.listener != null)
      this.owner.listener.onPagesLoaded(null, start, end);
  }

  @Override
  public void onPagesLoaded(ArrayList<HongBaoItem> items, int start, int end)
  {
    if (this.owner.listener != null)
      this.owner.listener.onPagesLoaded(items, start, end);
  }
}
