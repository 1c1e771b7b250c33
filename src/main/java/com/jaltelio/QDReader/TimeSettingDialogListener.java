/*
 * Applies a choice from a five-entry screen-on time dialog. The index maps to a stored wake-lock
 * code, and the activity mask is updated from the stored value. A stat event then reports a
 * duration, the dialog closes and the result is set to OK.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.DialogInterface;

import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class TimeSettingDialogListener
  implements DialogInterface.OnClickListener
{
  final MoreActivity activity;

  TimeSettingDialogListener(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Index to stored code: 0→0, 1→2, 2→5, 3→10, 4→1. Any other index leaves the setting
    // unchanged.
    if (which == 0)
      QDReaderUserSetting.getInstance().setWakeLock(0);
    else if (which == 1)
      QDReaderUserSetting.getInstance().setWakeLock(2);
    else if (which == 2)
      QDReaderUserSetting.getInstance().setWakeLock(5);
    else if (which == 3)
      QDReaderUserSetting.getInstance().setWakeLock(10);
    else if (which == 4)
      QDReaderUserSetting.getInstance().setWakeLock(1);
    // The setting is read back, so the mask follows the saved value even when which was out of
    // range.
    this.activity.setMaskVisible(QDReaderUserSetting.getInstance().getWakeLock());
    // The reported value differs from the stored code. For which 1 the code is 2 but wakeTime is
    // 120000, or 2 × 60000. Which 4 reports Long.MAX_VALUE, and an unknown index reports 0.
    long wakeTime = 0L;
    if (which == 0)
      wakeTime = 0L;
    else if (which == 1)
      wakeTime = 120000L;
    else if (which == 2)
      wakeTime = 300000L;
    else if (which == 3)
      wakeTime = 600000L;
    else if (which == 4)
      wakeTime = Long.MAX_VALUE;
    StatReporter.reportPage("", false, new StatEvent(20161034, String.valueOf(wakeTime)));
    dialog.dismiss();
    this.activity.setResult(Activity.RESULT_OK);
  }
}
