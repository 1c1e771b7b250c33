/*
 * Opens a link card's action URL through UriRouter and reports the click, responding only to taps
 * on R.id.link_item_layout.
 */
package com.jaltelio.QDReader.bookitem;

import android.net.Uri;
import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.other.UriRouter;

class LinkItemClickListener implements View.OnClickListener {
  final LinkItemHolder owner;

  LinkItemClickListener(LinkItemHolder owner) {
    this.owner = owner;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.link_item_layout:
        // Any exception from parsing or routing the URL is logged and swallowed, so the stat below
        // is still reported even when navigation fails.
        try {
          UriRouter.handleUpdateConfig(owner.contentView.getContext(), Uri.parse(owner.item.actionUrl));
        } catch (Exception e) {
          QDLog.exception(e);
        }
        StatReporter.reportPage("qd_K_01", false, new StatEvent(20161022, owner.item.actionUrl));
        break;
    }
  }
}
