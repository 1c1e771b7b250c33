/*
 * Decides which dialog the main screen shows: the new-user dialog when all its conditions hold,
 * otherwise an exit confirmation whose listener finishes the activity. The context must be a
 * MainGroupActivity, since the constructor casts it to read display metrics; the login check also
 * casts it to BaseActivity.
 */
package com.jaltelio.QDReader.other;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.NewUserDialogContent;

public class MainDialogHelper
{
  Context context;
  private Handler handler;
  private int halfWidth = 0;
  private boolean isDialogShown = false;
  
  public MainDialogHelper(Context paramContext)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.context = paramContext;
    this.handler = new Handler();
    computeHalfWidth();
  }
  
  private void computeHalfWidth()
  {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((MainGroupActivity)this.context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    // Integer division drops any odd pixel, e.g. a width of 1081 gives 540.
    this.halfWidth = (localDisplayMetrics.widthPixels / 2);
  }
  
  public void showNewUserDialog()
  {
    String str = QDConfig.getInstance().GetSetting("IsShowNewUserDialog", "NO");
    QDConfig.getInstance();
    boolean gaveUpLibao = QDConfig.getInstance().GetSetting("GiveUpLibao", "NO").equals("YES");
    boolean loginState = ((BaseActivity)this.context).checkLoginState();
    // The new-user dialog needs GiveUpLibao not "YES", IsShowNewUserDialog still "NO" (also its
    // default), the cloud complimentary flag on and no logged-in user; nothing here updates those
    // settings after showing it.
    if ((!gaveUpLibao) && (str.equals("NO")) && (CloudConfig.getInstance().isComplimentaryActive()) && (!loginState))
    {
      new NewUserDialogContent(this.context).show();
      if ((this.context instanceof MainGroupActivity)) {
        ((MainGroupActivity)this.context).reportEvent("qd_O06", false);
      }
      return;
    }
    if ((this.context instanceof MainGroupActivity)) {
      ((MainGroupActivity)this.context).showConfirmDialog(this.context.getString(2131166399), this.context.getString(2131166115), new LibaoDialogListener(this));
    }
  }
}
