/*
 * Passes EmailRegisterListener events on to a RegisterEmailInputView and its activity. Messages
 * appear as QDToast toasts or as MZT notices. A counted result opens the existing-email dialog
 * with the activity's account info. clear, remove and select each end by setting the activity's
 * loading state to 1, and select first stores the received phone on the activity.
 */
package com.jaltelio.QDReader.view;

import android.widget.Toast;
import com.jaltelio.QDReader.components.api.EmailRegisterListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.widget.QDToast;

class EmailInputApiCallback
  implements EmailRegisterListener
{
  final RegisterEmailInputView emailInputView;
  
  EmailInputApiCallback(RegisterEmailInputView paramRegisterEmailInputView)
  {
    this.emailInputView = paramRegisterEmailInputView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void add(String message)
  {
    QDToast.Show(this.emailInputView.activity, message, false);
  }
  
  @Override
  public void addWithCount(String message, int count)
  {
    // The message and count are ignored; only the activity's account info is passed to the dialog.
    this.emailInputView.showExistingEmailDialog(this.emailInputView.activity.getAccountInfo());
  }
  
  @Override
  public void clear()
  {
    this.emailInputView.activity.setLoadingState(1);
  }
  
  @Override
  public void remove(String message)
  {
    // Unlike add, which passes false, this passes Toast.LENGTH_SHORT as the duration argument,
    // then resets the loading state as clear does.
    QDToast.Show(this.emailInputView.activity, message, Toast.LENGTH_SHORT);
    this.emailInputView.activity.setLoadingState(1);
  }
  
  @Override
  public void select(String phone)
  {
    this.emailInputView.activity.setPhone(phone);
    this.emailInputView.activity.setLoadingState(1);
  }
  
  @Override
  public void update(String message)
  {
    NoticeUtil.showMztNotice(this.emailInputView.activity, message, false);
  }
}
