/*
 * Routes taps in a four-image card. Each image opens the matching entry of owner.item.imageItems
 * and records its 1-based slot, and the more layout opens BookStoreSpecialTopicActivity. Every tap
 * then reports a stat whose label combines the holder's stat prefix, the slot and a gender label.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookStoreSpecialTopicActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class FourImageClickListener implements View.OnClickListener {
  final FourImageHolder owner;

  FourImageClickListener(FourImageHolder owner) {
    this.owner = owner;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View v) {
    // For the more layout, url stays empty and position stays 0.
    String url = "";
    int position = 0;

      // Each image case reads imageItems at its own index, so the list must hold at least that
      // many entries or get throws IndexOutOfBoundsException.
      switch (v.getId()) {
      case R.id.image_one:
        url = owner.item.imageItems.get(0).actionUrl;
        owner.openUrl(owner.item.imageItems.get(0).actionUrl);
        position = 1;
        break;
      case R.id.image_two:
        url = owner.item.imageItems.get(1).actionUrl;
        owner.openUrl(owner.item.imageItems.get(1).actionUrl);
        position = 2;
        break;
      case R.id.image_three:
        url = owner.item.imageItems.get(2).actionUrl;
        owner.openUrl(owner.item.imageItems.get(2).actionUrl);
        position = 3;
        break;

      case R.id.image_four:
        url = owner.item.imageItems.get(3).actionUrl;
        owner.openUrl(owner.item.imageItems.get(3).actionUrl);
        position = 4;
        break;
      case R.id.more_layout:
        Intent intent = new Intent();
        intent.setClass(owner.view.getContext(), BookStoreSpecialTopicActivity.class);
        owner.view.getContext().startActivity(intent);
        StatReporter.reportPage("qd_B66", false);
        break;
    }

    int siteType = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));

    StatEvent eventPosition = new StatEvent(20161022, url);
    StatEvent eventNumber = new StatEvent(20161021, String.valueOf(owner.item.statId));
    // The slot is reported zero-based. A tap on image_three sets position 3, so the label is
    // statPrefix + "_yediguanggao_2_" + the gender label for the site type.
    StatReporter.reportPage(owner.statPrefix + "_yediguanggao_" + (position - 1) + "_" + ((BaseActivity) owner.imageOne.getContext()).getGenderLabel(siteType), false, eventPosition, eventNumber);
  }
}
