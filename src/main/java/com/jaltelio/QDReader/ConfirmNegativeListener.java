package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Keeps the group: the confirm dialog just closes.
 */
class ConfirmNegativeListener implements DialogInterface.OnClickListener
{
  final BookShelfGroupActivity activity;

  ConfirmNegativeListener(BookShelfGroupActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
