/*
 * Handles clicks on an ImageDiscussHolder's message text. Like the image's handler, it passes the
 * message to onImageClick, which sends it only when sessionId is 0 and enabled is false.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ImageTextClickListener
  implements View.OnClickListener
{
  final ImageDiscussHolder owner;
  final ChatMessage info;
  
  ImageTextClickListener(ImageDiscussHolder owner, ChatMessage info)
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
    this.owner.onImageClick(this.info);
  }
}
