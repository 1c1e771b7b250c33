/*
 * Handles clicks on the edit view that DiscussHolder binds for the user's own messages. A click
 * first reports the show statistic for the message, then opens the message's actionUrl through the
 * holder's activity.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ActionClickListener
  implements View.OnClickListener
{
  final DiscussHolder owner;
  final ChatMessage info;
  
  ActionClickListener(DiscussHolder owner, ChatMessage info)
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
    this.owner.reportShow(this.info);
    this.owner.activity.openUrl(this.info.actionUrl);
  }
}
