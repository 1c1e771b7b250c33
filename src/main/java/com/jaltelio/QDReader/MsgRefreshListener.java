package com.jaltelio.QDReader;

import android.support.v4.widget.bd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgRefreshListener
  implements bd
{
  final MsgActivity activity;

  MsgRefreshListener(MsgActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void a()
  {
    new LoadLatestMsgTask(this.activity).execute(new Integer[] { Integer.valueOf(0) });
  }
}
