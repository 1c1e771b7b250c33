/*
 * Runnable that shows a QDToast in a given mode and tracks the last shown text in the static
 * QDToast.lastMessage. Every path ends in display(mode). lastMessage is set to the toast's text
 * when it was empty or differed from that text.
 */
package com.jaltelio.QDReader.widget;

import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ToastShowTask
  implements Runnable
{
  final QDToast toast;
  final int mode;
  
  ToastShowTask(QDToast toast, int mode)
  {
    this.toast = toast;
    this.mode = mode;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public void run()
  {
    if (TextUtils.isEmpty(QDToast.lastMessage))
    {
      QDToast.lastMessage = this.toast.text;
      this.toast.display(this.mode);
      return;
    }
    // A repeat of the same text is still displayed, and lastMessage stays unchanged.
    if (this.toast.text.equals(QDToast.lastMessage))
    {
      long elapsed = System.currentTimeMillis() - QDToast.lastShowTime;
      long toastDuration = this.toast.duration;
      switch (this.toast.duration)
      {
      default: 
        this.toast.display(this.mode);
        break;
      }
      return;
    }
    QDToast.lastMessage = this.toast.text;
    this.toast.display(this.mode);
  }
}
