package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Confirms deleting the group: the group is removed and the screen closes.
 */
class ConfirmPositiveListener implements DialogInterface.OnClickListener
{
  final BookShelfGroupActivity activity;

  ConfirmPositiveListener(BookShelfGroupActivity activity)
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
    this.activity.finishIfCategoryRemoved();
  }
}
