/*
 * Handles a pick in a list dialog. It shows the chosen fontNames entry in fontNameText, stores the
 * same index through setReadPadding, refreshes the reader, closes the dialog, reports a stat event
 * with the name and sets the activity result to OK.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DialogUtil;
import com.jaltelio.QDReader.readerengine.manager.ReaderManager;

class ItemPickListener
  implements DialogInterface.OnClickListener
{
  final MoreActivity activity;

  ItemPickListener(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // which indexes fontNames directly, so the dialog items must follow that array's order.
    String fontName = this.activity.fontNames[which];
    this.activity.fontNameText.setText(fontName);
    this.activity.userSetting.setReadPadding(which);
    ReaderManager.getInstance().refresh();
    DialogUtil.dismissDialog(dialog);
    StatReporter.reportPage("", false, new StatEvent(20161027, String.valueOf(fontName)));
    // RESULT_OK tells the activity that started MoreActivity for a result that a setting changed.
    this.activity.setResult(Activity.RESULT_OK);
  }
}
