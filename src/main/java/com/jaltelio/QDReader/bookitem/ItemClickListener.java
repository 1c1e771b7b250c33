/*
 * Click handler set on a DiscussHolder's content layout on every bind. A click asks the activity's
 * discuss view to open the hongBao whose id the message holds.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ItemClickListener
  implements View.OnClickListener
{
  final DiscussHolder owner;
  final ChatMessage info;
  
  ItemClickListener(DiscussHolder owner, ChatMessage info)
  {
    this.owner = owner;
    this.info = info;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    this.owner.activity.getDiscussView().openHongbao(this.info.hongBaoId);
  }
}
