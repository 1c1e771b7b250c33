package com.jaltelio.QDReader;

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
    if (this.activity.listContainer.getVisibility() == 0)
    {
      this.activity.listContainer.setVisibility(8);
    }
    else if (this.activity.emojiView.getVisibility() == 0)
    {
      this.activity.emojiView.setVisibility(8);
      this.activity.emojiButton.setImageResource(2130838105);
      this.activity.emojiButton.setTag(Integer.valueOf(2130838105));
    }
    this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(), 0);
  }
}
