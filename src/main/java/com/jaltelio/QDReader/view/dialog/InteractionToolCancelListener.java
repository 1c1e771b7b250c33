/*
 * Cancel handler for InteractionToolDialog. It reports qd_F92 when the stored donate info has
 * enable 0 and qd_F94 when the stored ticket info has maxVoteNumType 1, then calls the dialog's
 * pauseTool. The dialog installs it on its builder in the constructor.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class InteractionToolCancelListener
  implements DialogInterface.OnCancelListener
{
  final InteractionToolDialog dialog;

  InteractionToolCancelListener(InteractionToolDialog paramInteractionToolDialog)
  {
    this.dialog = paramInteractionToolDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    QDLog.e("mBuilder Cancel");
    StatEvent localStatEvent = new StatEvent(20161017, String.valueOf(dialog.bookId));
    if ((dialog.donateInfo != null) && (dialog.donateInfo.enable == 0))
      StatReporter.reportPage("qd_F92", false, localStatEvent);
    if ((dialog.monthTicketInfo != null) && (dialog.monthTicketInfo.maxVoteNumType == 1))
      StatReporter.reportPage("qd_F94", false, localStatEvent);
    // Runs after both reports; pauseTool does nothing when the tool view was never created.
    dialog.pauseTool();
  }
}
