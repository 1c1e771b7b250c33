/*
 * Reverses the waiting state: ends any animator, clears the reference, shows the tip again,
 * restores the other background and re-enables the open button.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class StopRotateRunnable
  implements Runnable
{
  final HongBaoView rewardView;
  
  StopRotateRunnable(HongBaoView paramHongBaoView)
  {
    this.rewardView = paramHongBaoView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    // A null animator, as when no spin was started, is skipped, and the button is still reset
    // below.
    if (this.rewardView.animator != null) {
      this.rewardView.animator.end();
    }
    this.rewardView.animator = null;
    this.rewardView.tipView.setVisibility(View.VISIBLE);
    this.rewardView.openButton.setBackgroundResource(2130838327);
    this.rewardView.openButton.setEnabled(true);
  }
}
