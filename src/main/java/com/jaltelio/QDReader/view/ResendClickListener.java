/*
 * Click listener for the resend control of a RegisterEmailValidateNotifyView. A click from the
 * view with the matching id schedules a ResendDelayRunnable that closes resendDialog two seconds
 * later, then calls updatePhone on the activity. Clicks from any other view are ignored.
 */
package com.jaltelio.QDReader.view;

import android.os.Handler;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class ResendClickListener
  implements View.OnClickListener
{
  final RegisterEmailValidateNotifyView validateNotifyView;
  final DialogBuilder resendDialog;
  
  ResendClickListener(RegisterEmailValidateNotifyView paramRegisterEmailValidateNotifyView, DialogBuilder paramDialogBuilder)
  {
    this.validateNotifyView = paramRegisterEmailValidateNotifyView;
    this.resendDialog = paramDialogBuilder;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == 2131363295)
    {
      // new Handler() binds to the looper of the thread handling the click, so the runnable runs
      // on that thread after 2000 ms.
      new Handler().postDelayed(new ResendDelayRunnable(this), 2000L);
      this.validateNotifyView.activity.updatePhone();
    }
  }
}
