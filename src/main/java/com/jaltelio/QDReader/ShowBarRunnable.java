/*
 * Posted to run later on the comments screen to open the emoji panel. It starts the slide-in
 * animation on the panel, makes the panel visible, and then switches the send button's tag and
 * icon together.
 */
package com.jaltelio.QDReader;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ShowBarRunnable
  implements Runnable
{
  final QDRecomBooksCommentsActivity owner;
  
  ShowBarRunnable(QDRecomBooksCommentsActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    this.owner.emojiView.startAnimation(this.owner.slideInAnimation);
    // The animation is started before the panel becomes visible.
    this.owner.emojiView.setVisibility(View.VISIBLE);
    // The tag is set to 2131362577 as a boxed Integer in the same step as the icon 2130837758, so
    // the tag and the icon always change together.
    this.owner.sendButton.setTag(Integer.valueOf(2131362577));
    this.owner.sendButton.setImageResource(2130837758);
  }
}
