/*
 * Looks up a free-space message from FreeSpaceChecker and shows it as a short toast on the held
 * activity. showToastAsync starts a thread whose ToastTask calls showToast, so the text lookup
 * runs off the caller's thread.
 */
package com.jaltelio.QDReader.other;

import android.app.Activity;
import android.widget.Toast;

import com.jaltelio.QDReader.core.storage.FreeSpaceChecker;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

public class ActivityToaster
{
  private Activity activity;
  
  public ActivityToaster(Activity paramActivity)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.activity = paramActivity;
  }
  
  public void showToastAsync()
  {
    new Thread(new ToastTask(this)).start();
  }
  
  final void showToast()
  {
    String toastText = FreeSpaceChecker.getToastText();
    // A null or empty text skips the toast, but onToastShown still runs.
    if ((toastText != null) && (toastText.length() > 0)) {
      QDToast.Show(this.activity, toastText, Toast.LENGTH_SHORT);
    }
    onToastShown();
  }
  
  private void onToastShown() {}
}
