/*
 * Sends the forum's post when the send button is clicked; clicks on any other view this listener
 * is attached to are ignored.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FeedBackClickListener
  implements View.OnClickListener
{
  final FeedBackForum forum;
  
  FeedBackClickListener(FeedBackForum forum)
  {
    this.forum = forum;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.btn_send) {
      forum.sendPost();
    }
  }
}
