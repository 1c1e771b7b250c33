/*
 * Handles taps on banner pages: the tapped view's tag is read as the URL, which BannerPagerAdapter
 * sets to each entry's action URL. The URL is opened through the owner and reported with the
 * banner's index and a gender label.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class ToutuClickListener implements View.OnClickListener {
  final BannerHolder owner;

  ToutuClickListener(BannerHolder owner) {
    this.owner = owner;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View v) {
    String url = (String) v.getTag();
    owner.openUrl(url);
    int siteType = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));

    StatEvent eventPosition = new StatEvent(20161017, owner.lastPathSegment(url));
    // currentPosition is reduced modulo the banner count to a list index, so position 7 with 3
    // banners reports "_toutu_1_"; an empty banner list would make this a division by zero.
    StatReporter.reportPage(owner.statPrefix + "_toutu_" + (owner.currentPosition % owner.item.bannerItems.size()) + "_" + ((BaseActivity) owner.recyclerView.getContext()).getGenderLabel(siteType), false, eventPosition);
  }
}
