/*
 * ClickCallback given to a QuoteHolder's content view. When the view invokes it, the activity's
 * discuss view opens the hongBao by the message's id, the same action as a DiscussHolder row
 * click.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.ClickCallback;

class QuoteClickListener
  implements ClickCallback
{
  final QuoteHolder holder;
  final ChatMessage info;
  
  QuoteClickListener(QuoteHolder holder, ChatMessage info)
  {
    this.holder = holder;
    this.info = info;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onCallback()
  {
    this.holder.activity.getDiscussView().openHongbao(this.info.hongBaoId);
  }
}
