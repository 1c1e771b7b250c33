/*
 * One touch handler shared by three HongBaoView controls, told apart by view id and acting only
 * when the finger lifts. One control calls finishAndNotify(true, 0). One requests the reward
 * behind a one-second guard and records a stat event. The third opens actionUrl through UriRouter
 * when it is set.
 */
package com.jaltelio.QDReader.view;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.widget.QDToast;

class RewardTouchListener
  implements View.OnTouchListener
{
  final HongBaoView rewardView;
  
  RewardTouchListener(HongBaoView paramHongBaoView)
  {
    this.rewardView = paramHongBaoView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Every event returns true, down and move included, so these views' own touch handling never
    // sees the touches this listener receives.
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
      switch (paramView.getId())
      {
      case 2131363003: 
        this.rewardView.finishAndNotify(true, 0);
        break;
      case 2131363010: 
        // A second tap within one second only shows a hint
        if (Math.abs(System.currentTimeMillis() - this.rewardView.lastTime) < 1000L)
        {
          // lastTime is refreshed even on a rejected tap, so taps kept under one second apart keep
          // being rejected.
          this.rewardView.lastTime = System.currentTimeMillis();
          QDToast.Show(this.rewardView.getContext(), this.rewardView.getResources().getString(2131165746), false);
          break;
        }
        this.rewardView.lastTime = System.currentTimeMillis();
        // When rewardInfo is null, the stat event carries book id "0".
        String bookId = this.rewardView.rewardInfo == null ? String.valueOf(0) : String.valueOf(this.rewardView.rewardInfo.qdBookId);
        StatReporter.reportPage("qd_F70", false, new StatEvent(20161017, bookId));
        this.rewardView.getHongBao();
        this.rewardView.checkBookInShelf();
        break;
      case 2131363013: 
        if (!StringUtils.isEmpty(this.rewardView.actionUrl)) {
          UriRouter.handleUpdateConfig(this.rewardView.getContext(), Uri.parse(this.rewardView.actionUrl));
        }
        break;
      default: 
        break;
      }
    }
    return true;
  }
}
