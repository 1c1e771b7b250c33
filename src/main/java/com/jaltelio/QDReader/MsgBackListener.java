/*
 * Closes an open input panel in MsgActivity. It hides the list container if shown, otherwise the
 * emoji view, and always hides the soft keyboard.
 */
package com.jaltelio.QDReader;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnLoadMoreListener;

class MsgBackListener
  implements OnLoadMoreListener
{
  final MsgActivity activity;

  MsgBackListener(MsgActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onLoadMore()
  {
    if (this.activity.listContainer.getVisibility() == View.VISIBLE)
    {
      // Only one panel closes per call; if the list container was visible, an open emoji view
      // stays open until the next call.
      this.activity.listContainer.setVisibility(View.GONE);
    }
    else if (this.activity.emojiView.getVisibility() == View.VISIBLE)
    {
      this.activity.emojiView.setVisibility(View.GONE);
      this.activity.emojiButton.setImageResource(2130838105);
      // The tag holds the same resource id as the image just set, keeping the two in step.
      this.activity.emojiButton.setTag(Integer.valueOf(2130838105));
    }
    // Runs in every case, even when no panel was open.
    this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(), 0);
  }
}
