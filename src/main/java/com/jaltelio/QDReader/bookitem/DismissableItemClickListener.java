/*
 * Handles taps on a dismissable card: the close button hides the holder's closeLayout, and any
 * other view opens the item's action URL and reports a page stat.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookStoreSmartActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class DismissableItemClickListener  implements View.OnClickListener {
  final DismissableItemHolder owner;

  DismissableItemClickListener(DismissableItemHolder owner) {
    this.owner = owner;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.close_button) {
      owner.closeLayout.setVisibility(View.GONE);
    } else {
      owner.openUrl(owner.item.actionUrl);
      // Parses the stored site type, defaulting to "0"; a non-numeric setting throws
      // NumberFormatException here.
      int siteType = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));

      // The card's context must be a BaseActivity or this cast throws. Its concrete class then
      // picks the stat key: a BookStoreSmartActivity with site type 0 reports "qd_C70", and any
      // other activity with site type 2 reports "qd_B36".
      BaseActivity baseActivity = (BaseActivity) owner.container.getContext();
      StatEvent statEvent = new StatEvent(20161022, owner.item.actionUrl);
      if (baseActivity instanceof BookStoreSmartActivity) {
        StatReporter.reportPage(siteType == 0 ? "qd_C70" : "qd_C84", false, statEvent);
      } else {
        StatReporter.reportPage(siteType == 0 ? "qd_B09" : "qd_B36", false, statEvent);
      }
    }
  }
}
