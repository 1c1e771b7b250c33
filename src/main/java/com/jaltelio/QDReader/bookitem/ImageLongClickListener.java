/*
 * Handles long clicks on an ImageDiscussHolder's content layout by opening the activity dialog
 * helper's dialog, anchored on that layout, for its message.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ImageLongClickListener
  implements View.OnLongClickListener
{
  final ImageDiscussHolder owner;
  final ChatMessage info;
  
  ImageLongClickListener(ImageDiscussHolder owner, ChatMessage info)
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
    this.owner.activity.getDialogHelper().showDialog(this.owner.contentLayout, this.info);
    // Returning false marks the long click as not consumed, so the framework may still treat the
    // touch's release as a click.
    return false;
  }
}
