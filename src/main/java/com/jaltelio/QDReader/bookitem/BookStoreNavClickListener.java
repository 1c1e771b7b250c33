package com.jaltelio.QDReader.bookitem;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltelio.QDReader.BookStoreSanJiangActivity;
import com.jaltelio.QDReader.BookStoreSpecialTopicActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.other.UriRouter;

/**
 * Routes taps on the bookstore navigation buttons to their screens and reports one page stat per
 * tap. Taps from any other view id do nothing.
 */
class BookStoreNavClickListener implements View.OnClickListener {
  final BannerHolder owner;

  BookStoreNavClickListener(BannerHolder owner) {
    this.owner = owner;
    // This prints only when DO_VERIFY_CLASSES is set. The print just references the AntiLazyLoad
    // class and has no other effect here.
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View v) {
    // Rapid repeated taps are dropped so a double tap cannot open the target screen twice.
    if (DensityUtil.isFastDoubleClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.bookstore_nav_fenzu11: { //分类
        UriRouter.handleUpdateConfig(owner.view.getContext(), Uri.parse("QDReader://Category"));
        StatReporter.reportPage("qd_B63", false);
        break;
      }
      case R.id.bookstore_nav_fenzu12: //榜单
        UriRouter.handleUpdateConfig(owner.view.getContext(), Uri.parse("QDReader://TopList"));
        StatReporter.reportPage("qd_B62", false);
        break;
      case R.id.bookstore_nav_fenzu21: { //专题
        Intent intent = new Intent();
        intent.setClass(owner.view.getContext(), BookStoreSpecialTopicActivity.class);
        owner.view.getContext().startActivity(intent);
        StatReporter.reportPage("qd_B65", false);
        break;
      }
      case R.id.bookstore_nav_fenzu22: { //三江
        Intent intent = new Intent();
        intent.setClass(owner.view.getContext(), BookStoreSanJiangActivity.class);
        owner.view.getContext().startActivity(intent);
        // An unset setting falls back to "0". Integer.valueOf throws NumberFormatException if the
        // stored value is not an integer. Site type 0 reports one stat id and any other value
        // reports the other.
        int siteType = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));
        if (siteType == 0) {
          StatReporter.reportPage("qd_B64", false);
        } else {
          StatReporter.reportPage("qd_B67", false);
        }
        break;
      }
      default:
        break;
    }
  }
}
