/*
 * Callback from the dialog's InteractionToolView into InteractionToolDialog. It stores the donate
 * and month-ticket results on the dialog and reports stat pages when those results disable an
 * action. It forwards progress to the dialog's TicketValueListener and closes or reloads the
 * dialog on request. The stored donateInfo and monthTicketInfo are read later by onDone here and
 * by InteractionToolCancelListener, so the result callbacks must arrive first for those later
 * reports to fire.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.components.entity.DonateInfo;
import com.jaltelio.QDReader.components.entity.TicketInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.InteractionToolListener;

class InteractionToolCallback
  implements InteractionToolListener
{
  final InteractionToolDialog toolDialog;

  InteractionToolCallback(InteractionToolDialog paramInteractionToolDialog)
  {
    this.toolDialog = paramInteractionToolDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onDone()
  {
    // Every report in this class uses the same StatEvent form, keyed by the dialog's book id as a
    // string.
    StatEvent localStatEvent = new StatEvent(20161017, String.valueOf(toolDialog.bookId));
    // The same two conditions, enable == 0 and maxVoteNumType == 1, are checked here, in the
    // result callbacks and in InteractionToolCancelListener. The checks are independent, so one
    // call can report both pages.
    if ((toolDialog.donateInfo != null) && (toolDialog.donateInfo.enable == 0))
      StatReporter.reportPage("qd_F91", false, localStatEvent);
    if ((toolDialog.monthTicketInfo != null) && (toolDialog.monthTicketInfo.maxVoteNumType == 1))
      StatReporter.reportPage("qd_F93", false, localStatEvent);
  }

  /**
   * Errors are ignored by this callback.
   */
  @Override
  public void onError(QDHttpResp paramQDHttpResp)
  {
  }

  @Override
  public void onProgress(int type, int value)
  {
    // type selects the target: 3 forwards value as a fan value, 2 as a ticket count.
    // Other codes and a null toolListener are ignored.
    if (toolDialog.toolListener != null)
    {
      if (type == 3)
        toolDialog.toolListener.onFanValueChanged(value);
      else if (type == 2)
        toolDialog.toolListener.onTicketChanged(value);
    }
  }

  @Override
  public void onResultEntity(DonateInfo paramDonateInfo)
  {
    // The result is stored before the check, so it stays available to onDone and the cancel
    // listener even when no report is sent. A null result overwrites any earlier one and skips the
    // report.
    toolDialog.donateInfo = paramDonateInfo;
    StatEvent localStatEvent = new StatEvent(20161017, String.valueOf(toolDialog.bookId));
    if ((toolDialog.donateInfo != null) && (toolDialog.donateInfo.enable == 0))
    {
      QDLog.e("无法打赏,上抛事件");
      StatReporter.reportPage("qd_T_06", false, localStatEvent);
    }
  }

  @Override
  public void onStart()
  {
    // The close listener is notified before dismissing, so it runs while the dialog is still
    // showing.
    if (toolDialog.closeListener != null)
      toolDialog.closeListener.onComplete();
    toolDialog.dismiss();
  }

  @Override
  public void onRetry()
  {
    // Reloads through the same loadData(false) call that selectTab uses.
    toolDialog.toolView.loadData(false);
  }

  @Override
  public void onTypedResult(TicketInfo paramTicketInfo)
  {
    // Same pattern as onResultEntity: store first, then report qd_T_07 only for a non-null result
    // whose maxVoteNumType is 1.
    toolDialog.monthTicketInfo = paramTicketInfo;
    StatEvent localStatEvent = new StatEvent(20161017, String.valueOf(toolDialog.bookId));
    if ((toolDialog.monthTicketInfo != null) && (toolDialog.monthTicketInfo.maxVoteNumType == 1))
    {
      QDLog.e("无法投月票,上抛事件");
      StatReporter.reportPage("qd_T_07", false, localStatEvent);
    }
  }

  @Override
  public void setLoading(boolean loading)
  {
  }
}
