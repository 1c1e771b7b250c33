/*
 * Toggle handler that saves the Big5 setting as the string "1" or "0", reports a stat event and
 * sets MoreActivity's result to OK so its caller sees a change.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

class ToggleSettingListener
  implements ToggleListener
{
  final MoreActivity activity;

  ToggleSettingListener(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onToggled(boolean checked)
  {
    // The setting is stored as the strings "1" and "0" rather than as a boolean.
    if (checked)
      this.activity.userSetting.setBig5("1");
    else
      this.activity.userSetting.setBig5("0");
    StatReporter.reportPage("", false, new StatEvent(20161030, checked ? "" : ""));
    this.activity.setResult(Activity.RESULT_OK);
  }
}
