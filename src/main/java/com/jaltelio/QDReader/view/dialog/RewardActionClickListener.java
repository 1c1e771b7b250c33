/*
 * Action-button handler for RewardDialogView. When the dialog has data and a non-empty action URL,
 * it routes that URL through UriRouter and reports qd_E32; otherwise it dismisses the dialog.
 * Exceptions are logged, and qd_F79 is reported afterwards.
 */
package com.jaltelio.QDReader.view.dialog;

import android.net.Uri;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.other.UriRouter;

class RewardActionClickListener
  implements View.OnClickListener
{
  final RewardDialogView rewardView;

  RewardActionClickListener(RewardDialogView paramRewardDialogView)
  {
    this.rewardView = paramRewardDialogView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View paramView)
  {
    // Keyed by the dialog's owner id.
    StatEvent localStatEvent = new StatEvent(20161017, String.valueOf(rewardView.ownerId));
    try
    {
      if (rewardView.data != null)
      {
        if (!StringUtils.isEmpty(rewardView.actionUrl))
        {
          // The dialog stays open on this path; only the fallback branches dismiss it.
          UriRouter.handleUpdateConfig(rewardView.hostContext, Uri.parse(rewardView.actionUrl));
          StatReporter.reportPage("qd_E32", false, localStatEvent);
        }
        else
          rewardView.dismiss();
      }
      else
        rewardView.dismiss();
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    // Outside the try, so this report is still sent when routing threw an Exception.
    StatReporter.reportPage("qd_F79", false, localStatEvent);
  }
}
