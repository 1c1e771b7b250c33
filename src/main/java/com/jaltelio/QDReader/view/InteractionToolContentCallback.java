/*
 * Reacts to the request sent by the interaction tool content view. The action button is disabled
 * when the request starts and enabled again on success or error, so it cannot be resent while
 * running. Success passes the JSON body to handleResult with the view's requestType. Errors report
 * a stat, open login, show a toast, or pass a message to handleResult with result 0.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDToast;

class InteractionToolContentCallback
  extends CardCallback
{
  final InteractionToolContentView contentView;

  InteractionToolContentCallback(InteractionToolContentView paramInteractionToolContentView)
  {
    super();
    this.contentView = paramInteractionToolContentView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(int error, int type, QDHttpResp paramQDHttpResp)
  {
    this.contentView.actionButton.setEnabled(true);
    switch (error)
    {
    // type picks which stat page is reported, and other values report nothing. The server's
    // Desc text is shown only when the response carries JSON.
    case -6: 
      {
        StatEvent localStatEvent = new StatEvent(20161017, String.valueOf(this.contentView.targetId));
        switch (type)
        {
        case 1: 
          StatReporter.reportPage("qd_I11", false, localStatEvent);
          break;
        case 2: 
          StatReporter.reportPage("qd_I09", false, localStatEvent);
          break;
        case 3: 
          StatReporter.reportPage("qd_I10", false, localStatEvent);
          break;
        default: 
          break;
        }
        // Without JSON only the stat is reported and handleResult is not called.
        if (paramQDHttpResp.getJSONObject() != null) {
          this.contentView.handleResult(0, null, paramQDHttpResp.getJSONObject().optString("Desc"));
        }
        break;
      }
    case -2: 
      this.contentView.activity.openLoginActivity();
      break;
    case -1: 
      // Error code -10004 only shows a toast and skips handleResult, so the view's result state is
      // left as it was.
      if (paramQDHttpResp.getErrorCode() == -10004)
      {
        QDToast.Show(this.contentView.activity, paramQDHttpResp.getErrorMessage(), false);
        break;
      }
      this.contentView.handleResult(0, null, paramQDHttpResp.getErrorMessage());
      break;
    // Other error values only re-enable the button.
    default: 
      break;
    }
  }
  
  @Override
  public void onSuccess(QDHttpResp paramQDHttpResp)
  {
    this.contentView.actionButton.setEnabled(true);
    // On success the message argument is null, the reverse of the error paths where the JSON
    // argument is null.
    this.contentView.handleResult(this.contentView.requestType, paramQDHttpResp.getJSONObject(), null);
  }
  
  @Override
  public void onStart()
  {
    this.contentView.actionButton.setEnabled(false);
  }
}
