/*
 * Drives automatic banner paging: start schedules this runnable on the owner's view after 5000 ms,
 * each run advances the pager one page and reschedules itself, and stop cancels the pending post;
 * the running flag makes repeated start or stop calls do nothing.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class AutoScrollTask implements Runnable {
  final BannerHolder owner;
  boolean running = false;

  AutoScrollTask(BannerHolder owner) {
    this.owner = owner;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  public void start() {
    if (!running) {
      running = true;
      // Removing first leaves at most one pending post of this runnable.
      owner.view.removeCallbacks(this);
      owner.view.postDelayed(this, 5000);
    }
  }

  public void stop() {
    if (running) {
      owner.view.removeCallbacks(this);
      running = false;
    }
  }

  @Override public void run() {
    if (running) {
      owner.bannerPager.setCurrentItem(owner.bannerPager.getCurrentItem() + 1);
      owner.view.postDelayed(this, 5000);
      QDLog.d("---------run-----------");
    }
  }
}
