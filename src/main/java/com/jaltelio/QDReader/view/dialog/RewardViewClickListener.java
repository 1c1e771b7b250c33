/*
 * Submit-button handler that only dismisses its RewardDialogView; it reports no stat and routes
 * nothing, unlike the action button.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RewardViewClickListener
  implements View.OnClickListener
{
  final RewardDialogView rewardView;

  RewardViewClickListener(RewardDialogView paramRewardDialogView)
  {
    this.rewardView = paramRewardDialogView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View paramView)
  {
    rewardView.dismiss();
  }
}
