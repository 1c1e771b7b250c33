/*
 * Handles long clicks on a DiscussHolder's content layout. It reports the show statistic for the
 * message first, then opens the dialog helper's dialog anchored on that layout.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ItemLongClickListener
  implements View.OnLongClickListener
{
  final DiscussHolder owner;
  final ChatMessage info;
  
  ItemLongClickListener(DiscussHolder owner, ChatMessage info)
  {
    this.owner = owner;
    this.info = info;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public boolean onLongClick(View view)
  {
    this.owner.reportShow(this.info);
    this.owner.activity.getDialogHelper().showDialog(this.owner.contentLayout, this.info);
    // False leaves the long press unconsumed, so it is not marked as handled.
    return false;
  }
}
