/*
 * Toggle handler that saves whether the volume keys turn pages, storing 1 when checked and 0 when
 * not, then records a tracking event.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

class ToggleSwitchListener
  implements ToggleListener
{
  final MoreActivity activity;

  ToggleSwitchListener(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onToggled(boolean checked)
  {
    if (checked)
      this.activity.userSetting.setVolumeKeyPage(1);
    else
      this.activity.userSetting.setVolumeKeyPage(0);
    // The event is tracked after saving, unlike ToggleOptionListener, which tracks first.
    this.activity.trackEvent(checked ? "" : "", false);
  }
}
