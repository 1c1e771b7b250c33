/*
 * Handles the reply to an exp request from the feedback screen. Both outcomes end in
 * owner.finishWithResult(), so the screen closes whether the request worked or not. On failure it
 * first logs the message and shows a toast.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.ReviewCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class ExpRequestCallback
  implements ReviewCallback
{
  final QDUserFeedBugActivity owner;
  
  ExpRequestCallback(QDUserFeedBugActivity activity)
  {
    this.owner = activity;
    // Dalvik class-verification workaround
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFailure(String message)
  {
    // The server's message goes only to the debug log; the user sees the fixed string resource
    // 2131166612 instead.
    QDLog.d("Request Exp failed!" + message);
    QDToast.Show(this.owner.getApplicationContext(), this.owner.getString(2131165612), 1);
    // This runs after the toast, so the toast is already queued when the screen finishes.
    this.owner.finishWithResult();
  }
  
  @Override
  public void onSuccess(String message, JSONObject json)
  {
    this.owner.finishWithResult();
  }
}
