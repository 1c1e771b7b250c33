/*
 * Saves the auto-download-next-chapter preference when its toggle changes, but only for a
 * logged-in user; otherwise it sends the user to login and switches pageTurnToggle back off.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

class AutoLoginToggleListener
  implements ToggleListener
{
  final MoreActivity activity;

  AutoLoginToggleListener(MoreActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onToggled(boolean checked)
  {
    // Without a login the preference is left untouched, and pageTurnToggle is reset so the screen
    // does not show a setting that was never saved.
    if (!this.activity.checkLoginState())
    {
      this.activity.openLoginActivity();
      this.activity.pageTurnToggle.setToggleOff();
      return;
    }
    this.activity.userSetting.setAutoDownloadNextChapter(checked);
    this.activity.trackEvent(checked ? "" : "", false);
  }
}
