/*
 * Message handler for MoreActivity that turns two message codes into toasts: 658 shows the text
 * carried in obj, and 1 shows a fixed string resource. Other codes are ignored.
 */
package com.jaltelio.QDReader;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class MoreHandler extends Handler
{
  final MoreActivity activity;

  /**
   * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that creates
   * it.
   */
  MoreHandler(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void handleMessage(Message message)
  {
    int what = message.what;
    switch (what)
    {
    case 658:
      // A null obj shows nothing.
      if (message.obj != null)
        QDToast.Show(this.activity, message.obj.toString(), 0, DensityUtil.getBottomOffset(this.activity));
      break;
    case 1:
      QDToast.Show(this.activity, this.activity.getString(2131166146), true, DensityUtil.getBottomOffset(this.activity));
    }
  }
}
