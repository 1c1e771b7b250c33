/*
 * Toggle handler that records a tracking event and saves the read-text-no-image setting inverted
 * from the toggle: checked stores 0 and unchecked stores 1.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

class ToggleOptionListener
  implements ToggleListener
{
  final MoreActivity activity;

  ToggleOptionListener(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onToggled(boolean checked)
  {
    // The event is tracked before the setting is saved, in both states.
    this.activity.trackEvent(checked ? "" : "", false);
    if (checked)
    {
      this.activity.userSetting.setReadTextNoImage(0);
      return;
    }
    this.activity.userSetting.setReadTextNoImage(1);
  }
}
